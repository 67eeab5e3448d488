package com.huawei.iptvmw.epg.bean.func;

/**
 * published paper browse<br/>
 * 查看完整已发布的电子报
 */
public class PaperBrowseContent {

}
