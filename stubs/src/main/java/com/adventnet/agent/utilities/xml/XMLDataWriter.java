// Stand-in for the AdventNet agent toolkit's XMLDataWriter (outside library): writes an XMLNode
// tree to a file as UTF-8 XML.
package com.adventnet.agent.utilities.xml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

public class XMLDataWriter
{
    public XMLDataWriter(String fileName, XMLNode root)
    {
        Writer out = null;
        try
        {
            out = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            write(out, root, 0);
        }
        catch (IOException e)
        {
            System.err.println("XMLDataWriter: can not write " + fileName + ": " + e);
        }
        finally
        {
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    System.err.println("XMLDataWriter: can not close " + fileName + ": " + e);
                }
            }
        }
    }

    private static void write(Writer out, XMLNode node, int indent) throws IOException
    {
        for (int i = 0; i < indent; i++)
        {
            out.write("    ");
        }
        out.write("<" + node.getNodeName());
        for (Map.Entry<String, String> attr : node.getAttributes().entrySet())
        {
            out.write(" " + attr.getKey() + "=\"" + escape(attr.getValue()) + "\"");
        }
        if (node.getChildNodes().isEmpty() && null == node.getNodeValue())
        {
            out.write("/>\n");
            return;
        }
        out.write(">");
        if (null != node.getNodeValue())
        {
            out.write(escape(node.getNodeValue()));
        }
        if (!node.getChildNodes().isEmpty())
        {
            out.write("\n");
            for (int i = 0; i < node.getChildNodes().size(); i++)
            {
                write(out, (XMLNode) node.getChildNodes().elementAt(i), indent + 1);
            }
            for (int i = 0; i < indent; i++)
            {
                out.write("    ");
            }
        }
        out.write("</" + node.getNodeName() + ">\n");
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
