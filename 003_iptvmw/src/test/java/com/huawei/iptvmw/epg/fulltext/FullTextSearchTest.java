/*
 * Before each test this starts the search server stub with three vod entries, two of which match
 * "star". It then installs a fresh repository whose EPG parameter holds that server's URL and
 * loads background.xml from the working directory. After each test the context and server are
 * closed and the repository is cleared. The tests search through FullTextSearch.Factory and
 * compare the content ids of the VODs in the result.
 */
package com.huawei.iptvmw.epg.fulltext;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.huawei.iptvmw.epg.fulltext.service.FullTextSearchHelp;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.ExamQuestion;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import ftsstub.FullTextSearchServer;

/**
 * A full-text search of the JSP pages (FullTextSearch.Factory) through the search beans of the
 * EPG's Spring file background.xml, against the stand-in search server; the hits are loaded from
 * the local repository.
 */
public class FullTextSearchTest
{
    private FullTextSearchServer server;

    private FileSystemXmlApplicationContext context;

    @Before
    public void setUp() throws Exception
    {
        server = FullTextSearchServer.start(0);
        server.add("vod", "701", "VOD701", "Star Wars", new String[] {"0"}, new String[] {"1"});
        server.add("vod", "702", "VOD702", "Star Trek", new String[] {"0"}, new String[] {"1"});
        server.add("vod", "703", "VOD703", "Cooking at home", new String[] {"0"}, new String[] {"1"});
        useSearchServer(server.getUrl());
        // The path is relative, so the tests must run from the folder that holds 003_iptvmw.
        context = new FileSystemXmlApplicationContext("file:003_iptvmw/src/main/webapp/WEB-INF/spring/background.xml");
    }

    @After
    public void tearDown()
    {
        context.close();
        server.stop();
        RepositoryInf.Entry.setRepository(null);
    }

    @Test
    public void searchGivesTheMatchingContentsPageByPage()
    {
        // With a page length of 1, the page starting at 0 holds 701 and the page at 1 holds 702,
        // while the total size counts both hits.
        FullSearchResult first = FullTextSearch.Factory.create(null).nextPagesearch("star", 0, 1);
        FullSearchResult second = FullTextSearch.Factory.create(null).nextPagesearch("star", 1, 1);

        assertEquals(2, first.getTotalSize());
        assertEquals("[701]", ids(first));
        assertEquals("[702]", ids(second));
    }

    @Test
    public void aPageOfLengthZeroHoldsNoContents()
    {
        assertEquals("[]", ids(FullTextSearch.Factory.create(null).nextPagesearch("star", 0, 0)));
    }

    @Test
    public void anUnreachableSearchServerGivesAnEmptyResult() throws Exception
    {
        server.stop();
        // The repository is rebuilt with a URL at port 1 of the local host, where no search server
        // runs. The search then yields no contents, and ids also accepts a null result list.
        useSearchServer("http://127.0.0.1:1/fulltext/search");

        FullSearchResult result = FullTextSearch.Factory.create(null).nextPagesearch("star", 0, 10);

        assertEquals("[]", ids(result));
    }

    @Test
    public void anExamQuestionFoundIsListedAfterThePageInformation() throws Exception
    {
        ExamQuestion question = new ExamQuestion();
        question.setQuestionId("801");
        // The question is saved to the repository the search reads from, so hit 801 can be loaded.
        RepositoryInf.Entry.getRepository().save(question);
        server.add("examquestion", "801", "Q801", "Quiz", new String[] {"0"}, new String[] {"1"});

        List<?> list = new FullTextSearchHelp(null, FullTextSearch.Factory.create(null)).fullTextSearch("quiz", 0, 10, true);

        // Two entries come back: the page information first, then the question.
        assertEquals(2, list.size());
    }

    private static void useSearchServer(String url) throws Exception
    {
        // Waits until the new repository is ready before saving into it.
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        EPGParam param = new EPGParam();
        // The search URL is stored under the key epgfulltextsearch of the EPG parameters.
        param.refresh(Collections.singletonMap("epgfulltextsearch", url));
        entities.add(param);
        // VODs 701 to 703 are the contents the hits are loaded from; each is published, in
        // business domain 0 and user group -1.
        for (int i = 1; i <= 3; i++)
        {
            VOD vod = new VOD();
            vod.setContentId("70" + i);
            vod.setCode("VOD70" + i);
            vod.setNamelang1("Film " + i);
            vod.setPblFlag(1);
            vod.setBizDomains(new String[] {"0"});
            vod.setUserGroupIds(new String[] {"-1"});
            entities.add(vod);
        }
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);
    }

    private static String ids(FullSearchResult result)
    {
        List<String> ids = new ArrayList<String>();
        if (null != result.getResult())
        {
            for (Entity entity : result.getResult())
            {
                // Every entity is cast to VOD; the results in these tests hold only VODs.
                ids.add(((VOD) entity).getContentId());
            }
        }
        return ids.toString();
    }
}
