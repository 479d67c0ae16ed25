/*
 * Turns an RSS document into a list of RSSEntry objects by acting as its own SAX handler. parse
 * resets the per-run state and passes this object to the parser, which then calls startElement,
 * characters and endElement in document order. text collects an element's characters, entry is the
 * item being filled, and entries collects finished items. Because that state lives in fields, one
 * instance can run only one parse at a time.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.utils;

import com.ralberel.understanding.your.cat_s.behavior.qoro.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the item elements of an RSS 2.0 document with the JDK's SAX parser.
 */
public class RSSParser extends DefaultHandler {

    private final SAXParser saxParser;
    /**
     * Replaced on every parse call, so a list already returned is not touched by later runs.
     */
    private List<RSSEntry> entries;
    private RSSEntry entry;
    private final StringBuilder text = new StringBuilder();

    public RSSParser() throws Exception {
        saxParser = SAXParserFactory.newInstance().newSAXParser();
    }

    public List<RSSEntry> parse(InputSource source) throws Exception {
        entries = new ArrayList<>();
        entry = null;
        saxParser.parse(source, this);
        return entries;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here means text holds only the characters since the latest opening tag, which
        // for leaf elements such as title is exactly their content.
        text.setLength(0);
        if (qName.equals("item")) {
            entry = new RSSEntry();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Elements outside an item, such as the channel's own title, are skipped.
        if (entry == null) {
            return;
        }
        // Trimmed once here, so each field setter below gets the content without surrounding
        // whitespace.
        String value = text.toString().trim();
        if (qName.equals("item")) {
            entries.add(entry);
            entry = null;
        } else if (qName.equals("title")) {
            entry.setTitle(value);
        } else if (qName.equals("link")) {
            entry.setLink(value);
        } else if (qName.equals("description")) {
            entry.setDescription(value);
        } else if (qName.equals("pubDate")) {
            entry.setPubDate(value);
        }
    }
}
