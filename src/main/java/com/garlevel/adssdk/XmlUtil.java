/*
 * Thin wrapper around the platform DOM parser, used to read the ads config. getXmlDocument parses
 * the raw bytes; selectNodes walks a path one name at a time and keeps every matching element at
 * each level; the other helpers build on selectNodes.
 */
package com.garlevel.adssdk;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads XML through slash-separated element paths. A path starts at the children of the node it
 * is applied to, so on a Document its first step names the root element: "a/pack" is the pack
 * element under root a.
 */
public class XmlUtil {

	public static Document getXmlDocument(byte[] xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	/**
	 * Every element the path reaches, in document order; empty when none.
	 */
	public static Node[] selectNodes(Node node, String path) {
		ArrayList<Node> current = new ArrayList<Node>();
		current.add(node);
		// Each step replaces the current nodes with their matching element children. On a document
		// with root a holding two wf children, "a/wf" gives both. Once the set is empty it stays
		// empty, so a missing step gives an empty array.
		for (String step : path.split("/")) {
			ArrayList<Node> next = new ArrayList<Node>();
			for (Node parent : current) {
				NodeList children = parent.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					Node child = children.item(i);
					// Text, comment and attribute nodes are skipped. Names are compared literally
					// and case-sensitively, with no wildcards.
					if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(step)) {
						next.add(child);
					}
				}
			}
			current = next;
		}
		return current.toArray(new Node[0]);
	}

	/**
	 * The first element the path reaches, or null.
	 */
	public static Node selectSingleNode(Node node, String path) {
		Node[] nodes = selectNodes(node, path);
		return nodes.length == 0 ? null : nodes[0];
	}

	public static boolean isExist(Node node, String path) {
		return selectSingleNode(node, path) != null;
	}

	/**
	 * The node's text, or "" for a null node.
	 */
	public static String getNodeText(Node node) {
		if (node == null) {
			return "";
		}
		// getTextContent joins the text of all descendants, so text inside nested elements is
		// included.
		return node.getTextContent();
	}

	public static ArrayList<Attribute> getAttributes(Node node) {
		ArrayList<Attribute> list = new ArrayList<Attribute>();
		NamedNodeMap attributes = node.getAttributes();
		// getAttributes is null for nodes that are not elements; those give an empty list.
		if (attributes != null) {
			for (int i = 0; i < attributes.getLength(); i++) {
				Node a = attributes.item(i);
				list.add(new Attribute(a.getNodeName(), a.getNodeValue()));
			}
		}
		return list;
	}
}
