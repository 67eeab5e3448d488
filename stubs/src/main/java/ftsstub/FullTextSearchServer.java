/*
 * Stand-in for the full-text search server that the EPG's full-text search
 * (com.huawei.iptvmw.epg.fulltext.adpater.EpgFullTextNxtPageSearch) calls through
 * com.huawei.xtvmw.repository.FullTextSearch over Spring's HTTP invoker. A plain in-memory index
 * on 127.0.0.1 (JDK com.sun.net.httpserver): documents are added with their topic, entity id,
 * code, text, business domains and area ids; a search answers "total;topic,entityId;..." (the
 * page asked for, blank past the last hit) for the documents whose text holds every word of the
 * query text and that match the query's bizDomains and areaIds conditions (a document without
 * areas is offered in every area). Not the real server: no ranking, no stemming,
 * no keyword statistics beyond counting the searched words (the hot keywords, "word|word...").
 * The first-letter association of the InterEPG (KeywordAssociationService: GET
 * /EPG/searchAssociation?term=&count= on the same host and port) answers {"data":[{"key":name},...]}: the
 * names of the indexed contents whose name or search code (the initials of the name) starts with the term.
 *
 * Start: with the EPG (WEB-INF/spring/standins.xml: startWithEpg, indexing the contents the central
 * repository published; EPG parameter epgfulltextsearch), or FullTextSearchServer.start(0) (0 picks
 * a free port) from a test; the EPG parameter epgfulltextsearch then points at getUrl().
 */
package ftsstub;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import centerstub.SeedCenterRepository;

import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;
import com.huawei.xtvmw.repository.FullTextSearch;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class FullTextSearchServer implements FullTextSearch
{
    private static final Pattern BIZ_DOMAIN = Pattern.compile("bizDomains:(\\S+)");

    private static final Pattern AREA_ID = Pattern.compile("areaIds:\"([^\"]*)\"");

    private static final Pattern ALL_TEXT = Pattern.compile("__zig_all:\\((.*)\\)");

    private final List<Document> documents = new CopyOnWriteArrayList<Document>();

    private final Map<String, Integer> searchedWords = new ConcurrentHashMap<String, Integer>();

    /** name and search code of each indexed content, for the association */
    private final List<String[]> names = new CopyOnWriteArrayList<String[]>();

    private HttpServer server;

    private FullTextSearchServer()
    {
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) with an empty index.
     */
    public static FullTextSearchServer start(int port) throws Exception
    {
        final FullTextSearchServer fts = new FullTextSearchServer();
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(fts);
        exporter.setServiceInterface(FullTextSearch.class);
        exporter.afterPropertiesSet();
        fts.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        fts.server.createContext("/fulltext/search", exporter);
        fts.server.createContext("/EPG/searchAssociation", new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                fts.associate(exchange);
            }
        });
        fts.server.start();
        return fts;
    }

    /**
     * Starts the stand-in with the EPG on 127.0.0.1:port with the contents the central repository
     * published in dir (name and keywords searchable). When the port is taken already, by the
     * stand-in another EPG on this machine started, that one serves this EPG too and the answer
     * is a handle that owns nothing.
     */
    public static FullTextSearchServer startWithEpg(int port, String dir, SerializeProcessorRegistry registry)
        throws Exception
    {
        FullTextSearchServer fts;
        try
        {
            fts = start(port);
        }
        catch (BindException e)
        {
            System.err.println("full-text search stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new FullTextSearchServer();
        }
        for (Entity entity : SeedCenterRepository.readPublished(dir, registry))
        {
            if (entity instanceof Content)
            {
                BeanWrapper content = new BeanWrapperImpl(entity);
                StringBuilder text = new StringBuilder();
                for (String name : new String[] {"namelang1", "namelang2", "keywords"})
                {
                    Object value = content.isReadableProperty(name) ? content.getPropertyValue(name) : null;
                    if (null != value)
                    {
                        text.append(' ').append(value instanceof String[] ? Arrays.toString((String[]) value) : value);
                    }
                }
                fts.add(RepositoryEntry.topicOf(entity.getClass()), ((Content) entity).getContentId(),
                    ((Content) entity).getCode(), text.toString(), (String[]) (content.isReadableProperty("bizDomains")
                        ? content.getPropertyValue("bizDomains") : null), ((Content) entity).getAreaIds());
                fts.names.add(new String[] {((Content) entity).getNamelang1(), ((Content) entity).getSearchCode()});
            }
        }
        return fts;
    }

    /** The URL to set as the EPG's full-text search URL. */
    public String getUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/fulltext/search";
    }

    public void stop()
    {
        if (null != server)
        {
            server.stop(0);
        }
    }

    /**
     * Adds a document to the index.
     *
     * @param topic the entity's topic (e.g. vod)
     * @param entityId the entity's id
     * @param code the entity's business code (answered instead of the id when asked by code)
     * @param text the searchable text (name, keywords ...)
     * @param bizDomains the business domains the entity belongs to
     * @param areaIds the areas the entity is offered in
     */
    public void add(String topic, String entityId, String code, String text, String[] bizDomains, String[] areaIds)
    {
        documents.add(new Document(topic, entityId, code, text, bizDomains, areaIds));
    }

    public String search(String keyword, int start, int length, String searchText)
    {
        return search(keyword, start, length, searchText, null);
    }

    public String search(String keyword, int start, int length, String searchText, String orderType)
    {
        Query query = new Query(decode(searchText));
        if ("keyword".equals(query.text) && query.bizDomains.isEmpty())
        {
            return hotWords(length);
        }
        for (String word : query.words)
        {
            Integer n = searchedWords.get(word);
            searchedWords.put(word, null == n ? 1 : n + 1);
        }
        List<Document> hits = new ArrayList<Document>();
        for (Document doc : documents)
        {
            if (query.matches(doc))
            {
                hits.add(doc);
            }
        }
        int from = Math.max(0, start);
        if (from >= hits.size())
        {
            // nothing on this page: the blank answer ends the EPG's paging (EpgFullTextNxtPageSearch)
            return "";
        }
        StringBuilder sb = new StringBuilder().append(hits.size());
        int to = Math.min(hits.size(), from + Math.max(0, length));
        for (int i = from; i < to; i++)
        {
            Document doc = hits.get(i);
            sb.append(';').append(doc.topic).append(',').append(null != orderType ? doc.code : doc.entityId);
        }
        return sb.toString();
    }

    /** The association of the term: at most count names, each once, in the order they were indexed. */
    private void associate(HttpExchange exchange) throws IOException
    {
        try
        {
            String term = "";
            int count = 10;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : null == query ? new String[0] : query.split("&"))
            {
                String[] param = pair.split("=", 2);
                String value = param.length > 1 ? URLDecoder.decode(param[1], "UTF-8") : "";
                if ("term".equals(param[0]))
                {
                    term = value.trim().toLowerCase(Locale.ENGLISH);
                }
                else if ("count".equals(param[0]))
                {
                    count = Integer.parseInt(value.trim());
                }
            }
            Set<String> keys = new LinkedHashSet<String>();
            for (String[] name : names)
            {
                if (keys.size() < count && null != name[0] && (name[0].toLowerCase(Locale.ENGLISH).startsWith(term)
                    || (null != name[1] && name[1].toLowerCase(Locale.ENGLISH).startsWith(term))))
                {
                    keys.add(name[0]);
                }
            }
            JSONArray data = new JSONArray();
            for (String key : keys)
            {
                JSONObject association = new JSONObject();
                association.put("key", key);
                data.add(association);
            }
            JSONObject json = new JSONObject();
            json.put("data", data);
            byte[] body = json.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        finally
        {
            exchange.close();
        }
    }

    /** "word|word..." of the most searched words, most first (KeywordHotkeyService splits at |). */
    private String hotWords(int counts)
    {
        List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(searchedWords.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>()
        {
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b)
            {
                return b.getValue().compareTo(a.getValue());
            }
        });
        StringBuilder sb = new StringBuilder();
        int n = Math.min(counts, entries.size());
        for (int i = 0; i < n; i++)
        {
            sb.append(i > 0 ? "|" : "").append(entries.get(i).getKey());
        }
        return sb.toString();
    }

    private static String decode(String text)
    {
        if (null == text)
        {
            return "";
        }
        try
        {
            return URLDecoder.decode(text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return text;
        }
        catch (IllegalArgumentException e)
        {
            return text;
        }
    }

    /** A query "__(bizDomains:d ...) __(areaIds:"a" ...) __zig_all:(text)" or a plain text. */
    private static final class Query
    {
        final Set<String> bizDomains = new HashSet<String>();

        final Set<String> areaIds = new HashSet<String>();

        final String text;

        final List<String> words = new ArrayList<String>();

        Query(String query)
        {
            int keywordAt = query.indexOf("_keyword=");
            if (keywordAt >= 0)
            {
                query = query.substring(0, keywordAt);
            }
            Matcher m = BIZ_DOMAIN.matcher(query);
            while (m.find())
            {
                bizDomains.add(m.group(1));
            }
            m = AREA_ID.matcher(query);
            while (m.find())
            {
                areaIds.add(m.group(1));
            }
            m = ALL_TEXT.matcher(query);
            text = (m.find() ? m.group(1) : query).trim();
            for (String word : text.toLowerCase(Locale.ENGLISH).split("\\s+"))
            {
                if (word.length() > 0)
                {
                    words.add(word);
                }
            }
        }

        boolean matches(Document doc)
        {
            if (!bizDomains.isEmpty() && Collections.disjoint(bizDomains, doc.bizDomains))
            {
                return false;
            }
            // a document without areas is offered in every area
            if (!areaIds.isEmpty() && !doc.areaIds.isEmpty() && Collections.disjoint(areaIds, doc.areaIds))
            {
                return false;
            }
            for (String word : words)
            {
                if (!doc.text.contains(word))
                {
                    return false;
                }
            }
            return !words.isEmpty();
        }
    }

    private static final class Document
    {
        final String topic;

        final String entityId;

        final String code;

        final String text;

        final Set<String> bizDomains;

        final Set<String> areaIds;

        Document(String topic, String entityId, String code, String text, String[] bizDomains, String[] areaIds)
        {
            this.topic = topic;
            this.entityId = entityId;
            this.code = code;
            this.text = null == text ? "" : text.toLowerCase(Locale.ENGLISH);
            this.bizDomains = new HashSet<String>(Arrays.asList(null == bizDomains ? new String[0] : bizDomains));
            this.areaIds = new HashSet<String>(Arrays.asList(null == areaIds ? new String[0] : areaIds));
        }
    }
}
