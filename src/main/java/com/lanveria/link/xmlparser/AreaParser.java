/*
 * Reads an area XML document with SAX into rows of id, parent id and name, and hands the whole
 * list to AreaDao when the document ends. parseStream must start the work, since it creates the
 * list the callbacks fill. Each province gets the fixed parent "86", and each item takes the id of
 * the latest province started before it.
 */
package com.lanveria.link.xmlparser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanveria.link.db.AreaDao;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class AreaParser extends DefaultHandler
{
	ArrayList areas;
	String name;
	int id;
	String currentElement;
	int currentProvinceId;
	int pid;
	int count = 1;
	Context context;
	public AreaParser(Context context)
	{
		this.context = context;
	}

	private void saveAreas(ArrayList list)
	{
		AreaDao.getInstance(context).insertAll(list);
	}

	/**
	 * External entities are never loaded.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
	{
		return new InputSource(new StringReader(""));
	}

	public void startDocument()
	{
	}

	public void startElement(String uri, String localName,
			String qName, Attributes attributes)
	{
		currentElement = localName;
		try
		{
			if ("province".equals(localName))
			{
				// Attributes are read by position: the first is the name, the second the id.
				name = attributes.getValue(0);
				id = Integer.parseInt(attributes.getValue(1));
				currentProvinceId = id;
				areas.add(new String[] { String.valueOf(id), "86", name });
			}
			else if ("item".equals(localName))
			{
				name = "";
				pid = currentProvinceId;
				id = Integer.parseInt(attributes.getValue(0));
			}
		}
		catch (Exception e)
		{
			// A bad number or missing attribute is logged, and parsing goes on with the fields as
			// they stood.
			Log.e("CM", e.getMessage());
		}
	}
	
	public void characters(char[] ch, int start, int length)
	{
		if (ch != null && length > 0)
		{
			if ("item".equals(currentElement))
			{
				// Text may arrive in several chunks. The chunks are joined, and the name is trimmed
				// when the item ends.
				String name = new String(ch, start, length);
				if (!TextUtils.isEmpty(name))
				{
					this.name = this.name + name;
				}
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
	{
		if ("item".equals(localName))
		{
			// The row is added only when the item ends, once all its text chunks have been joined.
			areas.add(new String[] { String.valueOf(id), String.valueOf(pid), name.trim() });
		}
	}

	public void endDocument()
	{
		saveAreas(areas);
	}

	public void parseStream(InputStream is)
	{
		areas = new ArrayList();
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match on localName, which a parser fills only when namespace aware.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On any parse failure the DAO receives null instead of the partial list.
			saveAreas(null);
		}
	}
}
