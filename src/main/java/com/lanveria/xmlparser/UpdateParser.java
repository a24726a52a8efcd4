package com.lanveria.xmlparser;

import android.text.TextUtils;

import com.lanveria.common.ApkPaths;
import com.lanveria.manager.HallManager;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the XML reply of app.gethallversion into HallManager's update state:
 * <pre>
 * &lt;update&gt;
 *   &lt;hasupdate&gt;1&lt;/hasupdate&gt;            1 a newer hall exists, 0 none
 *   &lt;force&gt;0&lt;/force&gt;                    1 the update is forced
 *   &lt;version&gt;1.2.0&lt;/version&gt;            version text shown to the user
 *   &lt;size&gt;5.2&lt;/size&gt;                     package size in MB
 *   &lt;url&gt;http://host/hall.apk&lt;/url&gt;     download url of the new hall apk
 *   &lt;description&gt;...&lt;/description&gt;    what is new (HTML, usually in CDATA)
 * &lt;/update&gt;
 * </pre>
 * Missing elements count as empty or 0. Without a url there is nothing to download, so no update
 * is reported.
 */
public class UpdateParser extends DefaultHandler {
	private StringBuilder text = new StringBuilder();
	private boolean hasUpdate;
	private boolean force;
	private String version;
	private String size;
	private String url;
	private String description;

	/**
	 * Parses the reply and sets HallManager's fields; throws on a malformed reply and leaves them
	 * unchanged then.
	 */
	public void parse(InputStream in) throws Exception {
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		parser.parse(in, this);

		boolean update = hasUpdate && !TextUtils.isEmpty(url);
		HallManager.hasNewVersion = update;
		HallManager.forceUpdate = update && force;
		HallManager.pendingText = version == null ? "" : version;
		HallManager.packageSize = size == null ? "" : size;
		HallManager.updateDescription = description == null ? "" : description;
		HallManager.updatePackage = update ? url : null;
		HallManager.extraText3 = update ? ApkPaths.buildApkPath(url) : null;
	}

	/**
	 * External entities are never loaded.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = TextUtils.isEmpty(localName) ? qName : localName;
		String value = text.toString().trim();
		if ("hasupdate".equals(name)) {
			hasUpdate = "1".equals(value) || "true".equalsIgnoreCase(value);
		} else if ("force".equals(name)) {
			force = "1".equals(value) || "true".equalsIgnoreCase(value);
		} else if ("version".equals(name)) {
			version = value;
		} else if ("size".equals(name)) {
			size = value;
		} else if ("url".equals(name)) {
			url = value;
		} else if ("description".equals(name)) {
			description = value;
		}
		text.setLength(0);
	}
}
