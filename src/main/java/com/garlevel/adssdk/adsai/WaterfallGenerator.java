/*
 * Holds the current network order as a list that parseAndFillData replaces whole. The field is
 * volatile, so a reader on another thread sees the new list once it is assigned.
 */
package com.garlevel.adssdk.adsai;

import com.garlevel.adssdk.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

/**
 * The order in which the interstitial networks are tried. It comes from the element wf of the ads
 * config (root a), a comma-separated list of network names such as "Facebook"; until the config is
 * read, or when it has no wf, the order is just "Facebook". Created eagerly, since the house-ad
 * loader may read the config before AppOnAds.setup builds AdsAI.
 */
public class WaterfallGenerator {

	public static WaterfallGenerator instance = new WaterfallGenerator();

	private volatile List<String> waterfall = Collections.singletonList(AdsAI.FACEBOOK);

	public void parseAndFillData(Document doc) {
		// A config without wf keeps the order already in place, whether the default or one from an
		// earlier parse.
		if (!XmlUtil.isExist(doc, "a/wf")) {
			return;
		}
		List<String> order = new ArrayList<String>();
		for (String name : XmlUtil.getNodeText(XmlUtil.selectSingleNode(doc, "a/wf")).split(",")) {
			// Spaces are trimmed and blank entries dropped, so " Facebook, ,X" gives Facebook then
			// X. A wf with no names leaves an empty order, and AdsAI then loads nothing.
			if (name.trim().length() > 0) {
				order.add(name.trim());
			}
		}
		waterfall = order;
	}

	public List<String> getWaterfall() {
		return waterfall;
	}

	/**
	 * The device's country code, such as "US"; empty when the locale has none.
	 */
	public String getLocalGeoShortcode() {
		return Locale.getDefault().getCountry();
	}
}
