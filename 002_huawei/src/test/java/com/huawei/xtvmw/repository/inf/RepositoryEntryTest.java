/*
 * Exercises RepositoryEntry as an in-memory store: search with conditions, ordering and paging,
 * aliased property names and wildcard matching, change listeners keyed by topic, and transactions
 * that apply all or nothing. The vod and bookmark helpers build entities with fixed defaults so
 * each test sets only the fields it checks. RecordingListener turns every listener callback into a
 * short text line, and the tests compare those lines in order.
 */
package com.huawei.xtvmw.repository.inf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.condition.CriteriaOrder;
import com.huawei.xtvmw.repository.DmcHitsResult;
import com.huawei.xtvmw.repository.TrRepository;
import com.huawei.xtvmw.repository.TransactionCallback;
import com.huawei.xtvmw.repository.exception.RepositoryException;

public class RepositoryEntryTest
{
    /**
     * A new repository per test, since JUnit 4 makes a new test instance for each test method, so
     * saved entities and listeners never carry over between tests.
     */
    private final RepositoryEntry repository = new RepositoryEntry(null, 0);

    /**
     * The end time is fixed far ahead so every VOD built here is still running; startTime may be
     * null, and the remaining arguments become the biz domains.
     */
    private static VOD vod(String id, String name, int vodType, String startTime, String... bizDomains)
    {
        VOD vod = new VOD();
        vod.setContentId(id);
        vod.setNamelang1(name);
        vod.setVodType(vodType);
        vod.setStartTime(startTime);
        vod.setEndTime("20991231235959");
        vod.setBizDomains(bizDomains);
        // a VOD is searchable once started and published
        vod.setPblFlag(1);
        return vod;
    }

    private static BookmarkItem bookmark(String code)
    {
        BookmarkItem item = new BookmarkItem();
        // The id joins u1, the content code and a trailing 0 with '|', so bookmark("old") has the
        // id u1|old|0 that the transaction tests load and expect in snapshots.
        item.setId("u1|" + code + "|0");
        item.setContentId(code);
        return item;
    }

    @Test
    public void criteriaSearchFiltersOrdersAndPages() throws Exception
    {
        // VOD 2 lists domains 0 and 1, so an in-condition on {"0"} still matches it; VOD 3 fails
        // on vodType 1 and VOD 4 only has domain 1.
        repository.save(Arrays.asList(vod("1", "Delta", 0, null, "0"), vod("2", "Alpha", 0, null, "0", "1"),
            vod("3", "Charlie", 1, null, "0"), vod("4", "Bravo", 0, null, "1"), vod("5", "Echo", 0, null, "0")));
        Category category = new Category();
        category.setContentId("1");
        // A Category sharing the id 1 with a VOD is saved too; the VOD search still counts three
        // hits, so it is not mixed into the result.
        repository.save(category);

        Criteria<VOD> criteria = new Criteria<VOD>(VOD.class);
        criteria.setCondition(Conditions.andCondition(Conditions.eqCondition("vodType", "0"),
            Conditions.inCondition("bizDomains", new String[] {"0"})));
        criteria.addCriteriaOrder(new CriteriaOrder<VOD>()
        {
            @Override
            public int compareEntity(VOD o1, VOD o2)
            {
                // Orders by name ascending, giving Alpha, Delta, Echo for the three matches.
                return o1.getNamelang1().compareTo(o2.getNamelang1());
            }
        });

        // Offset 1 and size 2: getHitsCount still reports all three matches, while the id and
        // entity lists hold only the page.
        DmcHitsResult page = repository.search(criteria, 1, 2);

        // matches: Alpha(2), Delta(1), Echo(5); the page skips the first
        assertEquals(3, page.getHitsCount());
        assertEquals(Arrays.asList("1", "5"), page.getIdList());
        assertEquals("Delta", ((VOD) page.getEntityList().get(0)).getNamelang1());
    }

    @Test
    public void conditionsReadAliasedPropertiesAndHoldBackFutureContent() throws Exception
    {
        // VOD 1 started long ago, VOD 2 starts in the future; both share the fixed end time, so
        // the vodendtime bound matches both.
        repository.save(vod("1", "Old Film", 0, "20000101000000"));
        repository.save(vod("2", "New Film", 0, "20991231000000"));

        Criteria<VOD> ended = new Criteria<VOD>(VOD.class);
        // "vodendtime" is the end time of the VOD
        ended.setCondition(Conditions.andCondition(Conditions.geCondition("vodendtime", "20990101000000"),
            Conditions.likeCondition("namelang1", "film")));
        // Without wildcard search only VOD 1 is expected; the like on "film" matches "Old Film"
        // despite the different case.
        assertEquals(Arrays.asList("1"), repository.search(ended).getIdList());

        ended.setWildCardSearch(true);
        // With wildcard search on, the same criteria are expected to return VOD 2 as well, even
        // though its start time lies in the future.
        assertEquals(Arrays.asList("1", "2"), repository.search(ended).getIdList());

        Criteria<VOD> prefix = new Criteria<VOD>(VOD.class);
        // leftLikeCondition on "old" matches "Old Film" from its start, and notCondition inverts
        // it, leaving only VOD 2.
        prefix.setCondition(Conditions.notCondition(Conditions.leftLikeCondition("namelang1", "old")));
        prefix.setWildCardSearch(true);
        assertEquals(Arrays.asList("2"), repository.search(prefix).getIdList());
    }

    @Test
    public void saveTellsTheListenersOfTheTopic() throws Exception
    {
        // Listeners are matched by getTopic against the entity type, so the category listener must
        // stay silent for VOD changes.
        RecordingListener vodListener = new RecordingListener("vod");
        RecordingListener categoryListener = new RecordingListener("category");
        repository.registerEntityChangeListener(vodListener);
        repository.registerEntityChangeListener(categoryListener);

        repository.save(vod("7", "Film", 0, null));
        repository.update(vod("7", "Film 2", 0, null));
        repository.del("7", VOD.class);

        assertEquals(Arrays.asList("save 7", "update 7", "delete 7"), vodListener.events);
        assertTrue(categoryListener.events.isEmpty());
        // load by the combined key "vod,7" finds nothing once del has removed the entity.
        assertNull(repository.load("vod,7"));
    }

    @Test
    public void transactionSavesAndDeletesTogether() throws Exception
    {
        repository.save(bookmark("old"));
        // Registered after the first save, so only the transaction's changes are recorded.
        RecordingListener listener = new RecordingListener("bookmarkitem");
        repository.registerEntityChangeListener(listener);

        repository.doInTransaction(BookmarkItem.class, new TransactionCallback<Void, BookmarkItem>()
        {
            public Void doInTransaction(TrRepository<BookmarkItem> tr) throws RepositoryException
            {
                // Deletes before saving inside the callback, yet the listener is expected to see
                // the save first.
                tr.delete(tr.load("u1|old|0"));
                tr.save(bookmark("new"));
                return null;
            }
        });

        // The snapshot ids show that the transaction's delete and save were both applied.
        assertEquals(Arrays.asList("u1|new|0"), new ArrayList<String>(repository.getSnapShot(BookmarkItem.class)));
        assertEquals(Arrays.asList("save u1|new|0", "delete u1|old|0"), listener.events);
    }

    @Test
    public void failedTransactionAppliesNothing() throws Exception
    {
        repository.save(bookmark("kept"));
        try
        {
            repository.doInTransaction(BookmarkItem.class, new TransactionCallback<Void, BookmarkItem>()
            {
                public Void doInTransaction(TrRepository<BookmarkItem> tr) throws RepositoryException
                {
                    tr.delete(tr.load("u1|kept|0"));
                    tr.save(bookmark("lost"));
                    // Thrown after both changes are staged, to check that neither is applied.
                    throw new IllegalStateException("broken");
                }
            });
            fail("the failure must reach the caller");
        }
        catch (RepositoryException e)
        {
            // The unchecked exception from the callback is expected to reach the caller wrapped as
            // a RepositoryException with ERR_TRANSACTION.
            assertEquals(RepositoryException.ERR_TRANSACTION, e.getErrCode());
        }
        // Only the bookmark saved before the transaction remains: the staged delete and save are
        // both discarded.
        assertEquals(Arrays.asList("u1|kept|0"), new ArrayList<String>(repository.getSnapShot(BookmarkItem.class)));
    }

    /**
     * Collects the events of one topic as text such as "save 7" or "delete u1|old|0"; the tests
     * read events directly.
     */
    private static final class RecordingListener implements EntityChangeListener
    {
        private final String topic;

        private final List<String> events = new ArrayList<String>();

        RecordingListener(String topic)
        {
            this.topic = topic;
        }

        public String getTopic()
        {
            return topic;
        }

        public void onSave(Entity entity)
        {
            events.add("save " + entity.getEntityId());
        }

        /**
         * The collection variants pass each item to the single-entity method, so batch and single
         * notifications give the same lines in item order.
         */
        public void onSave(Collection<? extends Entity> entityList)
        {
            for (Entity entity : entityList)
            {
                onSave(entity);
            }
        }

        public void onUpdate(Entity entity)
        {
            events.add("update " + entity.getEntityId());
        }

        public void onUpdate(Collection<? extends Entity> entityList)
        {
            for (Entity entity : entityList)
            {
                onUpdate(entity);
            }
        }

        public void onDelete(String entityId)
        {
            events.add("delete " + entityId);
        }

        public void onDelete(Collection<String> entityIdList)
        {
            for (String id : entityIdList)
            {
                onDelete(id);
            }
        }

        public void onRefresh()
        {
            events.add("refresh");
        }
    }
}
