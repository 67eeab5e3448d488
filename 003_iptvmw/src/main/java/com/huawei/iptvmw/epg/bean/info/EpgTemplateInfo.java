/*
 * Describes one EPG template: area, type, state, name, version, STB model and version, set ID, two
 * descriptions and two aliases. Each String setter swaps any input that StringUtil.isNullString
 * flags for an empty string, so a field that has been set is never null. A String getter can still
 * return null when its setter was never called, because the fields have no initializers.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.util.StringUtil;

/**
 * EpgTemplate结构
  */
public class EpgTemplateInfo {
    /**
     * The int fields areaId, templatetype and templatestate start at 0 and are stored without
     * checks.
     */
    private int areaId;

    private int templatetype;

    private String templatedes1;

    private String templatedes2;

    private String templateName;

    private String stbVersion;

    private String setid;

    private String stbModel;

    private String templatealias1;

    private String templatealias2;

    private int templatestate;

    private String templateversion;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getStbModel() {
        return stbModel;
    }

    /**
     * If StringUtil.isNullString flags the argument, "" is stored instead, so setStbModel(null)
     * leaves stbModel as "", not null.
     */
    public void setStbModel(String stbModel) {
        if (!StringUtil.isNullString(stbModel)) {
            this.stbModel = stbModel;
        } else {
            this.stbModel = "";
        }

    }

    public String getStbVersion() {
        return stbVersion;
    }

    public void setStbVersion(String stbVersion) {
        // The same rule as setStbModel: an input that StringUtil.isNullString flags becomes "".
        if (!StringUtil.isNullString(stbVersion)) {
            this.stbVersion = stbVersion;
        } else {
            this.stbVersion = "";
        }
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        // The same rule again; the other String setters below all follow it too.
        if (!StringUtil.isNullString(templateName)) {
            this.templateName = templateName;
        } else {
            this.templateName = "";
        }
    }

    public String getSetid() {
        return setid;
    }

    public void setSetid(String setid) {
        if (!StringUtil.isNullString(setid)) {
            this.setid = setid;
        } else {
            this.setid = "";
        }
    }

    public String getTemplatealias1() {
        return templatealias1;
    }

    /**
     * Together with setTemplatealias2, keeps the alias fields non-null once they have been set.
     */
    public void setTemplatealias1(String templatealias1) {
        if (!StringUtil.isNullString(templatealias1)) {
            this.templatealias1 = templatealias1;
        } else {
            this.templatealias1 = "";
        }
    }

    public String getTemplatealias2() {
        return templatealias2;
    }

    public void setTemplatealias2(String templatealias2) {
        if (!StringUtil.isNullString(templatealias2)) {
            this.templatealias2 = templatealias2;
        } else {
            this.templatealias2 = "";
        }
    }

    public String getTemplatedes1() {
        return templatedes1;
    }

    public void setTemplatedes1(String templatedes1) {
        // A description that StringUtil.isNullString flags is stored as "".
        if (!StringUtil.isNullString(templatedes1)) {
            this.templatedes1 = templatedes1;
        } else {
            this.templatedes1 = "";
        }
    }

    public String getTemplatedes2() {
        return templatedes2;
    }

    public void setTemplatedes2(String templatedes2) {
        if (!StringUtil.isNullString(templatedes2)) {
            this.templatedes2 = templatedes2;
        } else {
            this.templatedes2 = "";
        }
    }

    public int getTemplatestate() {
        return templatestate;
    }

    public void setTemplatestate(int templatestate) {
        this.templatestate = templatestate;
    }

    public int getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(int templatetype) {
        this.templatetype = templatetype;
    }

    public String getTemplateversion() {
        return templateversion;
    }

    public void setTemplateversion(String templateversion) {
        // Stores the version string as given, or "" when StringUtil.isNullString flags it; nothing
        // compares or parses versions here.
        if (!StringUtil.isNullString(templateversion)) {
            this.templateversion = templateversion;
        } else {
            this.templateversion = "";
        }
    }

}
