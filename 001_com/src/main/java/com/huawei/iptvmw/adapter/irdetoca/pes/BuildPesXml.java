package com.huawei.iptvmw.adapter.irdetoca.pes;

import org.apache.crimson.tree.ElementNode;
import org.apache.crimson.tree.XmlDocument;

import com.huawei.iptvmw.xml.XmlNode;

/**
 * 
 * 建立新XML文档
 * 
 */

public class BuildPesXml {
    private static String escapeAttr(String s) {
        return XmlNode.escapeXml(String.valueOf(s));
    }

    /**
     * 
     * newAsset命令 生成XML文档
     * @param ftp String
     * @param assetName String
     * @param type String
     * @return String
     */
    public static String newAssetXml(String ftp,String assetName,String type) {
        // Returns a single newAsset element with URL, Name and Type attributes.
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("newAsset");
        // 设置element属性
        name.setAttribute("URL",ftp);
        name.setAttribute("Name",assetName);
        name.setAttribute("Type",type);
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        // The returned text is built by concatenation, with the arguments escaped for XML. For
        // example, "a", "b" and "c" give <newAsset URL="a" Name="b" Type="c" />, and a null
        // argument appears as the text null.
        value = "<newAsset URL=\"" + escapeAttr(ftp)+ "\" Name=\"" + escapeAttr(assetName)+ "\" Type=\"" + escapeAttr(type) + "\" />";
               
        return value;
    }

    /**
     * 
     * prepareAsset命令 生成XML文档
     *  @param assetName String
     *  @param type String
     * @return String
     */
    public static String prepareAssetXml(String assetName,String type) {
        // Each remaining builder creates one element in a fresh document and returns that
        // element's string form, not the whole document.
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("prepareAsset");
        // 设置element属性
        name.setAttribute("Name",assetName);
        name.setAttribute("Type",type);
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        return value;
    }
    
    
    /**
     * VOD点播命令 生成XML文档
     * @param assetName String
     * @param CAvendorid String
     * @param acset String
     * @param isDelete String
     * @return String
     */
    public static String scrambleVODByPull(String assetName,String CAvendorid,String acset, String isDelete) {
        // This builds the same scrambleAsset element as scrambleVODByPut, minus the DestinationURL
        // attribute.
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("scrambleAsset");
        // 设置element属性
        name.setAttribute("Name",assetName);
        name.setAttribute("CAvendorid",CAvendorid);
        name.setAttribute("ACSET",acset);
        name.setAttribute("Delete",isDelete);
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        return value;
    }
    /**
     * VOD点播命令 生成XML文档
     * @param assetName String
     * @param CAvendorid String
     * @param acset String
     * @param isDelete String
     * @param DestinationURL String
     * @return String
     */
    public static String scrambleVODByPut(String assetName,String CAvendorid,String acset,String isDelete,String DestinationURL) {
        // The same scrambleAsset element as scrambleVODByPull, plus a DestinationURL attribute.
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("scrambleAsset");
        // 设置element属性
        name.setAttribute("Name",assetName);
        name.setAttribute("CAvendorid",CAvendorid);
        name.setAttribute("ACSET",acset);
        name.setAttribute("Delete",isDelete);
        name.setAttribute("DestinationURL",DestinationURL);
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        
        return value;
    }
    
    /**
     * 
     *     VOD删除命令 生成XML文档
     *  @param filmName String
     * @return String
     */
    public static String deleteVOD(String filmName) {
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("deleteAssets");
        // A null or empty filmName leaves deleteAssets with no text content, so an empty element
        // is returned.
        if(filmName != null && !"".equals(filmName)){
            name.appendChild(xmlDoc.createTextNode(filmName)); 
        }
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        return value;
    }
    
    /**
     * 
     * 获取待处理列表命令 生成XML文档
     *  @return String
     */
    public static String getToDolist() {
        // A command with no attributes or content. XML names are case-sensitive, so the element
        // name must stay exactly getToDolist.
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("getToDolist");
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        return value;
    }
    
    /**
     *     获取所有内容列表命令 生成XML文档
     * @return String
     */
    public static String listAssets() {
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("listAssets");
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        return value;
    }
    
    /**
     *     修改内容状态命令 生成XML文档
     *  @param assetName String
     *  @param newStatus String
     * @return String
     */
    public static String changeAsset(String assetName,String newStatus) {
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("changeAsset");
        // 设置element属性
        name.setAttribute("Name",assetName);
        name.setAttribute("NewStatus",newStatus);
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        return value;
    }
    
    /**
     *     获取版本号命令生成XML文档
     * @return String
     */
    public static String getVersion() {
        XmlDocument xmlDoc = new XmlDocument();
        // 创建node1
        ElementNode name = (ElementNode) xmlDoc.createElement("getVersion");
        // 将node增加到xmlDoc中
        xmlDoc.appendChild(name);
        String value = name.toString();
        return value;
    }
    
}
