package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import java.util.HashMap;
import java.util.Map;

/**
 * The news of a subject (focus, sports, entertainment, sociel, business, IT): searched with the
 * subject's key word in the page language.
 */
public class RSSFile4Subject extends RSSFile
{
    private static final Map<String, String[]> SUBJECT_WORDS = new HashMap<String, String[]>();

    static
    {
        SUBJECT_WORDS.put("focus", new String[] {"\u7126\u70b9", "headlines"});
        SUBJECT_WORDS.put("sports", new String[] {"\u4f53\u80b2", "sports"});
        SUBJECT_WORDS.put("entertainment", new String[] {"\u5a31\u4e50", "entertainment"});
        SUBJECT_WORDS.put("sociel", new String[] {"\u793e\u4f1a", "society"});
        SUBJECT_WORDS.put("business", new String[] {"\u8d22\u7ecf", "business"});
        SUBJECT_WORDS.put("it", new String[] {"\u79d1\u6280", "technology"});
    }

    private boolean english;

    @Override
    public void setLanguage(String language)
    {
        super.setLanguage(language);
        english = "english".equalsIgnoreCase(language);
    }

    /**
     * @return the search word of a subject in the page language; another topic stays as it is
     */
    protected String getSubjectWord(String subject)
    {
        String[] words = SUBJECT_WORDS.get(subject.toLowerCase());
        if (null == words)
        {
            return subject;
        }
        return english ? words[1] : words[0];
    }

    @Override
    public void loadRSS4Local(String topic, String name) throws Exception
    {
        super.loadRSS4Local(getSubjectWord(topic), name);
    }
}
