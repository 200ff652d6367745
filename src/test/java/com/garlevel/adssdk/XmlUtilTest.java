/*
 * Checks XmlUtil's slash-path lookups on a small document built in memory: selecting one node or
 * many, testing that a node exists, reading node text and listing attributes. Each path is
 * resolved from whatever node is passed in, not always from the document.
 */
package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.ArrayList;

public class XmlUtilTest {

	@Test
	public void pathsReachElementsTextsAndAttributes() throws Exception {
		// Only two event elements sit directly under b. The third is inside x, so it is found only
		// when x is the root of the search.
		Document doc = XmlUtil.getXmlDocument(("<b><pack> p </pack><event click=\"close\" al=\"80\"/><x><event/></x>"
				+ "<event click=\"market://x\"/></b>").getBytes("UTF-8"));

		assertEquals(" p ", XmlUtil.getNodeText(XmlUtil.selectSingleNode(doc, "b/pack")));
		assertTrue(XmlUtil.isExist(doc, "b/pack"));
		assertFalse(XmlUtil.isExist(doc, "b/h"));
		assertNull(XmlUtil.selectSingleNode(doc, "a/pack"));
		// A missing node gives empty text instead of failing.
		assertEquals("", XmlUtil.getNodeText(XmlUtil.selectSingleNode(doc, "b/h")));

		Node[] events = XmlUtil.selectNodes(doc, "b/event");
		assertEquals(2, events.length);
		assertEquals(0, XmlUtil.selectNodes(doc, "b/none").length);
		ArrayList<Attribute> attributes = XmlUtil.getAttributes(events[0]);
		assertEquals(2, attributes.size());
		for (Attribute a : attributes) {
			assertEquals(a.getName().equals("al") ? "80" : "close", a.getValue());
		}
		assertEquals("market://x", XmlUtil.getAttributes(events[1]).get(0).getValue());
		assertEquals(1, XmlUtil.selectNodes(XmlUtil.selectSingleNode(doc, "b/x"), "event").length);
	}
}
