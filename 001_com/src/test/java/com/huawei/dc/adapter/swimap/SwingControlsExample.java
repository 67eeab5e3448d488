/*
 * Shows the Swing controls by reading a menu description from XML and opening a window with it.
 * readMenu parses the stream with the JDK DOM parser, copies the DOM into the toolkit's element
 * tree through toElement and lets MenuItem.unmarshal build the menu model. toMenu then turns that
 * model into Swing menus recursively. main reads the menu first, then builds the window, the menu
 * bar and a two-row sortable table inside a tabbed pane on the event thread.
 */
package com.huawei.dc.adapter.swimap;

import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.huawei.dc.adapter.swimap.iview.templates.extendedtable.DCExtendedTable;
import com.huawei.dc.adapter.swimap.iview.templates.extendedtable.DCSortableTableModel;
import com.huawei.dc.adapter.swimap.iview.templates.tabbedpane.DCCloseableTabbedPane;
import com.huawei.dc.adapter.swimap.mdi.DCExtendedWindow;
import com.huawei.dc.adapter.toolkit.client.base.util.xml.MenuItem;
import com.swimap.iview.commstyle.commini.xmlimpl.read.Attribute;
import com.swimap.iview.commstyle.commini.xmlimpl.write.Comment;
import com.swimap.iview.commstyle.commini.xmlimpl.write.Element;

/**
 * Example of the 001_com Swing controls: a window with a DCExtendedTable in a DCCloseableTabbedPane and a menu
 * built from the MenuItem model read from swimap/menu.xml. Run under a display (e.g. xvfb-run), see README.
 */
public class SwingControlsExample
{
    /** Reads an XML file into the element tree that MenuItem.unmarshal takes. */
    public static MenuItem readMenu(InputStream in) throws Exception
    {
        return MenuItem.unmarshal(toElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getDocumentElement()));
    }

    /**
     * Copies a DOM node recursively. It keeps every attribute as CDATA IMPLIED with its value, and
     * keeps child elements and comments in document order; text nodes, including the whitespace
     * between tags, are dropped.
     */
    private static Element toElement(Node node)
    {
        Element elem = new Element(node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Node a = attrs.item(i);
            elem.addAttribute(new Attribute(a.getNodeName(), "CDATA", "IMPLIED", a.getNodeValue()));
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                elem.addContent(toElement(child));
            }
            else if (child.getNodeType() == Node.COMMENT_NODE)
            {
                elem.addContent(new Comment(child.getNodeValue()));
            }
        }
        return elem;
    }

    /**
     * Maps the model by its type string. SEPARATOR gives a separator, MENU gives a submenu filled
     * recursively from its children, and any other type, null included, gives a plain item whose
     * action command is the item's action.
     */
    static JComponent toMenu(MenuItem item)
    {
        if ("SEPARATOR".equals(item.getType()))
        {
            return new JPopupMenu.Separator();
        }
        if (!"MENU".equals(item.getType()))
        {
            JMenuItem leaf = new JMenuItem(item.getText());
            leaf.setActionCommand(item.getAction());
            return leaf;
        }
        JMenu menu = new JMenu(item.getText());
        for (MenuItem child : item.getMenuItem())
        {
            menu.add(toMenu(child));
        }
        return menu;
    }

    public static void main(String[] args) throws Exception
    {
        // Reading before invokeAndWait lets a parse failure propagate straight out of main; the
        // resource path is resolved from the classpath root.
        final MenuItem menu = readMenu(SwingControlsExample.class.getResourceAsStream("/swimap/menu.xml"));
        // Every component is created on the event dispatch thread, and invokeAndWait blocks main
        // until run has made the window visible.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                DCExtendedWindow window = new DCExtendedWindow();
                window.setTitle("EPG adapters: Swing controls");
                JMenuBar bar = new JMenuBar();
                bar.add(toMenu(menu));
                window.setJMenuBar(bar);
                DCSortableTableModel model = new DCSortableTableModel(new String[][] {
                        {"vod01", "127.0.0.1", "MDN C03"}, {"vod02", "127.0.0.1", "BitBand"}},
                        new String[] {"Server", "Address", "Kind"});
                DCCloseableTabbedPane tabs = new DCCloseableTabbedPane();
                tabs.addTab("VOD servers", new JScrollPane(new DCExtendedTable(model)));
                window.add(tabs);
                window.setSize(480, 240);
                // Closing the window ends the program.
                window.setDefaultCloseOperation(DCExtendedWindow.EXIT_ON_CLOSE);
                window.setVisible(true);
            }
        });
    }
}
