/*
 * Holds one menu entry as an XML-mapped object, with nine string attributes and an ordered list of
 * nested entries, so that a whole menu tree can be read from and written back to an Element tree.
 * unmarshal builds an item from an element's attributes and recurses into every "menuItem" child
 * element. marshal walks the same tree in reverse, writing attributes and then children. Children
 * added through the setters and add methods get this item as their parent. Comments found before a
 * child element are attached to that child, and comments after the last child element are kept as
 * this item's bottom comments, so they survive a read/write round trip.
 */
package com.huawei.dc.adapter.toolkit.client.base.util.xml;

import com.swimap.iview.commstyle.commini.xmlimpl.read.Attribute;
import com.swimap.iview.commstyle.commini.xmlimpl.read.XmlObject;
import com.swimap.iview.commstyle.commini.xmlimpl.write.Comment;
import com.swimap.iview.commstyle.commini.xmlimpl.write.Element;
import com.swimap.iview.commstyle.commini.xmlimpl.write.ErrorList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MenuItem extends XmlObject
{
	public static final String _tagName = "menuItem";
	
	/**
	 * Each attribute is built from its XML name, its allowed-value spec, IMPLIED or REQUIRED, and
	 * an empty default; only type is marked REQUIRED.
	 */
	public Attribute visible = new Attribute("visible", "(TRUE | FALSE)","IMPLIED", "");
	public Attribute action = new Attribute("action", "CDATA", "IMPLIED", "");
	public Attribute menuItemID = new Attribute("menuItemID", "ID", "IMPLIED", "");
	public Attribute type = new Attribute("type", "(MENU | SEPARATOR | MENUITEM)","REQUIRED", "");
	public Attribute icon = new Attribute("icon", "CDATA", "IMPLIED", "");
	public Attribute mnemonic = new Attribute("mnemonic", "CDATA", "IMPLIED", "");
	public Attribute text = new Attribute("text", "CDATA", "IMPLIED", "");
	public Attribute actiontype = new Attribute("actiontype", "CDATA", "IMPLIED", "");
	public Attribute accelerator = new Attribute("accelerator", "CDATA", "IMPLIED", "");
	/**
	 * Ordered child entries. Entries added through setMenuItem(MenuItem[]) may include nulls,
	 * which marshal and validate skip.
	 */
	protected java.util.ArrayList<MenuItem> m_oMenuItem = new java.util.ArrayList<MenuItem>();
	
	public MenuItem()
	{}
	
	/** ******************************attribute*visible*********************************************** */
	public String getVisible()
	{
		return visible.getValue();
	}
	
	public void setVisible(String value_)
	{
		this.visible.setValue(value_);
	}
	
	/** ******************************attribute*type*********************************************** */
	public String getType()
	{
		return type.getValue();
	}
	
	public void setType(String value_)
	{
		this.type.setValue(value_);
	}
	
	/** ******************************attribute*menuItemID*********************************************** */
	public String getMenuItemID()
	{
		return menuItemID.getValue();
	}
	
	public void setMenuItemID(String value_)
	{
		this.menuItemID.setValue(value_);
	}
	
	/** ******************************attribute*icon*********************************************** */
	public String getIcon()
	{
		return icon.getValue();
	}
	
	public void setIcon(String value_)
	{
		this.icon.setValue(value_);
	}
	
	/** ******************************attribute*action*********************************************** */
	public String getAction()
	{
		return action.getValue();
	}
	
	public void setAction(String value_)
	{
		this.action.setValue(value_);
	}
	
	/** ******************************attribute*mnemonic*********************************************** */
	public String getMnemonic()
	{
		return mnemonic.getValue();
	}
	
	public void setMnemonic(String value_)
	{
		this.mnemonic.setValue(value_);
	}
	
	/** ******************************attribute*text*********************************************** */
	public String getText()
	{
		return text.getValue();
	}
	
	public void setText(String value_)
	{
		this.text.setValue(value_);
	}
	
	/** ******************************attribute*actiontype*********************************************** */
	public String getActiontype()
	{
		return actiontype.getValue();
	}
	
	public void setActiontype(String value_)
	{
		this.actiontype.setValue(value_);
	}
	
	/** ******************************attribute*accelerator*********************************************** */
	public String getAccelerator()
	{
		return accelerator.getValue();
	}
	
	public void setAccelerator(String value_)
	{
		this.accelerator.setValue(value_);
	}
	
	/** **************for MenuItem*********************************************** */
	public MenuItem[] getMenuItem()
	{
		// Returns a new array, so changing the array does not change this item's children.
		return m_oMenuItem.toArray(new MenuItem[0]);
	}
	
	/**
	 * A null or empty array clears the children. Otherwise the list is replaced by a copy of the
	 * array, so later writes to the array are not seen here. Null slots are kept in the list but
	 * get no parent.
	 */
	public void setMenuItem(MenuItem[] objArray)
	{
		if (objArray == null || objArray.length == 0)
		{
			m_oMenuItem.clear();
		} else {
			m_oMenuItem = new java.util.ArrayList<MenuItem>(java.util.Arrays.asList(objArray));
			for (int i = 0; i < objArray.length; i++)
			{
				if (objArray[i] != null)
				{
					objArray[i]._setParent(this);
					
				}
			}
		}
	}
	
	public MenuItem getMenuItem(int index)
	{
		return m_oMenuItem.get(index);
	}
	
	/**
	 * Passing null removes the entry at index, which shifts later entries down by one instead of
	 * leaving a gap. Either branch throws if index is outside 0..count-1.
	 */
	public void setMenuItem(int index, MenuItem obj)
	{
		if (obj == null)
		{
			removeMenuItem(index);
		} else {
			m_oMenuItem.set(index, obj);
			obj._setParent(this);
		}
	}
	
	public int getMenuItemCount()
	{
		return m_oMenuItem.size();
	}
	
	public boolean isNoMenuItem()
	{
		return m_oMenuItem.size() == 0;
	}
	
	/**
	 * Read-only view of the live list, so it shows later additions and removals, but it cannot be
	 * used to change them.
	 */
	public List getMenuItemList()
	{
		return java.util.Collections.unmodifiableList(m_oMenuItem);
	}
	
	public boolean addMenuItem(MenuItem obj)
	{
		if (obj == null)
		{
			return false;
		} else {
			obj._setParent(this);
			return m_oMenuItem.add(obj);
		}
	}
	
	/**
	 * Every element of the collection is appended, but only those that are XmlObject instances get
	 * this item set as their parent. An empty collection adds nothing and returns false.
	 */
	public boolean addMenuItem(Collection oMenuItemCol)
	{
		if (oMenuItemCol == null)
		{
			return false;
		} else {
			Iterator oIter = oMenuItemCol.iterator();
			Object object = null;
			
			while (oIter.hasNext())
			{
				object = oIter.next();
				if (object instanceof XmlObject)
				((XmlObject) object)._setParent(this);
			}
			return m_oMenuItem.addAll(oMenuItemCol);
		}
	}
	
	public MenuItem removeMenuItem(int index)
	{
		return m_oMenuItem.remove(index);
	}
	
	/**
	 * Removes only the first entry equal to obj.
	 */
	public boolean removeMenuItem(MenuItem obj)
	{
		return m_oMenuItem.remove(obj);
	}
	
	public void clearMenuItemList()
	{
		m_oMenuItem.clear();
	}
	
	/**
	 * Attributes are written in a fixed order, then each non-null child preceded by its own
	 * comment list, then this item's bottom comments. unmarshal relies on this placement to pair
	 * comments with the child that follows them.
	 */
	public Element marshal()
	{
		Element oElem = new Element(get_TagName());
		oElem.addAttribute(this.visible.marshal());
		oElem.addAttribute(this.action.marshal());
		oElem.addAttribute(this.menuItemID.marshal());
		oElem.addAttribute(this.type.marshal());
		oElem.addAttribute(this.icon.marshal());
		oElem.addAttribute(this.mnemonic.marshal());
		oElem.addAttribute(this.text.marshal());
		oElem.addAttribute(this.actiontype.marshal());
		oElem.addAttribute(this.accelerator.marshal());
		
		Element chElem = null;
		for (Iterator it_7 = this.m_oMenuItem.iterator(); it_7.hasNext();)
		{
			MenuItem obj = null;
			obj = (MenuItem) it_7.next();
			if (obj != null)
			{
				oElem.addComment(((XmlObject) obj)._marshalCommentList());
				chElem = obj.marshal();
				oElem.addContent(chElem);
			}
		}
		(oElem).addComment(_marshalBottomCommentList());
		return oElem;
	}

	/**
	 * A null element yields null. For example, the children [comment A, menuItem X, comment B]
	 * give X the comment A, and this item gets B as its bottom comment.
	 */
	public static MenuItem unmarshal(Element elem) {
        if (elem == null) {
            return null;
        }
		MenuItem __objMenuItem = new MenuItem();

        if(__objMenuItem!=null){
           __objMenuItem.visible.setValue(elem.getAttributeValue("visible"));
           __objMenuItem.action.setValue(elem.getAttributeValue("action"));
           __objMenuItem.menuItemID.setValue(elem.getAttributeValue("menuItemID"));
           __objMenuItem.type.setValue(elem.getAttributeValue("type"));
           __objMenuItem.icon.setValue(elem.getAttributeValue("icon"));
           __objMenuItem.mnemonic.setValue(elem.getAttributeValue("mnemonic"));
           __objMenuItem.text.setValue(elem.getAttributeValue("text"));
           __objMenuItem.actiontype.setValue(elem.getAttributeValue("actiontype"));
           __objMenuItem.accelerator.setValue(elem.getAttributeValue("accelerator"));
        }

        ArrayList<Element> elemList = null;
        List nodeList = elem.getChildren();

        // Comments are collected until the next element. A menuItem element takes them as its
        // comment list, and any other element is skipped and drops them.
        for (int i = 0; i < nodeList.size(); i++) {
            if (nodeList.get(i) instanceof Comment) {
                if (null == elemList) {
                    elemList = new ArrayList<Element>();
                }
                elemList.add((Element) nodeList.get(i));
            } else if (nodeList.get(i) instanceof Element) {
                Element elemMenu = (Element) nodeList.get(i);
                if (elemMenu.getName().equals("menuItem")) {
                    MenuItem subMenuItem = MenuItem.unmarshal(elemMenu);
                    if (null == subMenuItem) {
                        continue;
                    }
                    if (null != __objMenuItem) {
                        __objMenuItem.addMenuItem(subMenuItem);

                        (subMenuItem)._unmarshalCommentList(elemList);
                    }
                }
                // Reset after every element, so comments are never carried past the element that
                // follows them.
                elemList = null;
            }
        }


        if(null!=__objMenuItem){
            // Whatever is still pending after the loop is the comments that follow the last
            // element.
            __objMenuItem._unmarshalBottomCommentList(elemList);
            return __objMenuItem;
        }else {
            return null;
        }
	}
	
	/**
	 * Only child entries are checked, recursively; this item's own attributes are not examined
	 * here. With isExit set, the check stops after the first child that leaves errList non-empty.
	 * Returns null rather than an empty list when nothing was collected.
	 */
	public ErrorList validate(boolean isExit)
	{
		ErrorList errList = new ErrorList();
		
		int count = m_oMenuItem.size();
		for (int i = 0; i < count; i++)
		{
			MenuItem item = m_oMenuItem.get(i);
			if (null == item)
			{
				continue;
			}
			else
			{
				errList.add(item.validate(isExit));
				if (isExit && errList.size() > 0)
				{
					return errList;
				}
			}
		}
		return errList.size()==0?null:errList;
	}
	
	/**
	 * When there are children, the returned list holds the child list itself as its single element
	 * rather than the individual items; with no children it is empty.
	 */
	public List _getChildren()
	{
		List children = new java.util.ArrayList();
		
		if ((this.m_oMenuItem != null) && (this.m_oMenuItem.size() > 0))
		{
			children.add(this.m_oMenuItem);
		}
		return children;
	}
	
	/**
	 * marshal uses this as the element name, and it matches the literal "menuItem" that unmarshal
	 * looks for among child elements.
	 */
	public String get_TagName()
	{
		return MenuItem._tagName;
	}
}
