/*
 * Stand-in for the central repository: the content management centre that publishes the
 * entities (contents, categories, parameters, ...) the EPG's local repository loads at start from
 * "file.remote.address" of repository.properties. This stand-in takes the entities from a seed
 * file on this machine and publishes them as the topic snapshots the repository reads
 * (com.huawei.xtvmw.repository.center.CenterSnapshot), into a directory the address names as
 * file:/dir.
 */
package centerstub;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.StringUtils;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;
import com.huawei.xtvmw.repository.center.CenterSnapshot;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;

/**
 * Publishes the entities of a seed file:
 *
 * <pre>
 * &lt;seed&gt;
 *   &lt;entity class="com.huawei.iptvmw.facade.bean.info.VOD"&gt;
 *     &lt;property name="contentId"&gt;100&lt;/property&gt;
 *     &lt;property name="bizDomains"&gt;0,1&lt;/property&gt;   (arrays as comma lists)
 *     &lt;property name="channelMediaFiles"&gt;&lt;entity class="..."&gt;...&lt;/entity&gt;&lt;/property&gt;   (arrays of entities, as a channel's)
 *   &lt;/entity&gt;
 *   &lt;entity class="com.huawei.iptvmw.facade.bean.info.Playbill"&gt;
 *     &lt;property name="startTime"&gt;{today+1}080000&lt;/property&gt;   ({today}, {today+N}, {today-N}: that day as yyyyMMdd)
 *   &lt;/entity&gt;
 *   &lt;entity class="com.huawei.iptvmw.facade.bean.info.EPGParam"&gt;
 *     &lt;param name="maxauthenticatenum"&gt;200&lt;/param&gt;   (parameters: refresh(Map) of the bean)
 *   &lt;/entity&gt;
 * &lt;/seed&gt;
 * </pre>
 *
 * Each topic (lower-case simple class name) becomes the file "topic.dat" of the target
 * directory, written with the serialize processors of the registry.
 */
public class SeedCenterRepository
{
    /** a day relative to the day of publishing: {today}, {today+N}, {today-N} */
    private static final Pattern DAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    private String seed;

    private String targetDir;

    private SerializeProcessorRegistry registry = SerializeProcessorRegistry.getDefault();

    /**
     * @param seed the seed file, or a class path resource "classpath:..."
     */
    public void setSeed(String seed)
    {
        this.seed = seed;
    }

    public void setTargetDir(String targetDir)
    {
        this.targetDir = targetDir;
    }

    public void setRegistry(SerializeProcessorRegistry registry)
    {
        this.registry = registry;
    }

    /**
     * Writes the snapshots of the seed.
     *
     * @return the topics written
     */
    public List<String> publish() throws Exception
    {
        Map<String, List<Entity>> topics = new LinkedHashMap<String, List<Entity>>();
        for (Entity entity : readSeed())
        {
            String topic = RepositoryEntry.topicOf(entity.getClass());
            List<Entity> entities = topics.get(topic);
            if (null == entities)
            {
                entities = new ArrayList<Entity>();
                topics.put(topic, entities);
            }
            entities.add(entity);
        }
        File dir = new File(targetDir);
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new IOException("cannot make " + dir);
        }
        for (Map.Entry<String, List<Entity>> entry : topics.entrySet())
        {
            File part = new File(dir, entry.getKey() + CenterSnapshot.SUFFIX + ".tmp");
            OutputStream out = new BufferedOutputStream(new FileOutputStream(part));
            try
            {
                CenterSnapshot.write(out, entry.getValue(), registry);
            }
            finally
            {
                out.close();
            }
            File target = new File(dir, entry.getKey() + CenterSnapshot.SUFFIX);
            if (target.exists() && !target.delete() || !part.renameTo(target))
            {
                throw new IOException("cannot put " + target + " in place");
            }
        }
        return new ArrayList<String>(topics.keySet());
    }

    /**
     * The entities published in a directory (every "topic.dat" there), as the EPG's repository
     * would load them: what the stand-ins that serve the published contents read.
     */
    public static List<Entity> readPublished(String dir, SerializeProcessorRegistry registry) throws Exception
    {
        List<Entity> entities = new ArrayList<Entity>();
        File[] files = new File(dir).listFiles();
        for (File file : null == files ? new File[0] : files)
        {
            if (file.getName().endsWith(CenterSnapshot.SUFFIX))
            {
                InputStream in = new FileInputStream(file);
                try
                {
                    entities.addAll(CenterSnapshot.read(in, registry));
                }
                finally
                {
                    in.close();
                }
            }
        }
        return entities;
    }

    private List<Entity> readSeed() throws Exception
    {
        InputStream in;
        if (seed.startsWith("classpath:"))
        {
            in = SeedCenterRepository.class.getClassLoader().getResourceAsStream(seed.substring("classpath:".length()));
            if (null == in)
            {
                throw new IOException("no seed " + seed);
            }
        }
        else
        {
            in = new FileInputStream(seed);
        }
        try
        {
            Document document = new SAXReader().read(in);
            List<Entity> entities = new ArrayList<Entity>();
            for (Object node : document.getRootElement().elements("entity"))
            {
                entities.add(toEntity((Element) node));
            }
            return entities;
        }
        finally
        {
            in.close();
        }
    }

    private static Entity toEntity(Element element) throws Exception
    {
        BeanWrapper bean = new BeanWrapperImpl(Class.forName(element.attributeValue("class")));
        for (Object property : element.elements("property"))
        {
            Element value = (Element) property;
            String name = value.attributeValue("name");
            Class<?> type = bean.getPropertyType(name);
            List<?> nested = value.elements("entity");
            if (!nested.isEmpty())
            {
                // an array of entities: <property name="channelMediaFiles"><entity class="..."/>...
                Object array = Array.newInstance(type.getComponentType(), nested.size());
                for (int i = 0; i < nested.size(); i++)
                {
                    Array.set(array, i, toEntity((Element) nested.get(i)));
                }
                bean.setPropertyValue(name, array);
            }
            else if (null != type && type.isArray())
            {
                bean.setPropertyValue(name, StringUtils.commaDelimitedListToStringArray(value.getText()));
            }
            else
            {
                bean.setPropertyValue(name, days(value.getText()));
            }
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Object param : element.elements("param"))
        {
            params.put(((Element) param).attributeValue("name"), ((Element) param).getText());
        }
        if (!params.isEmpty())
        {
            bean.getWrappedClass().getMethod("refresh", Map.class).invoke(bean.getWrappedInstance(), params);
        }
        return (Entity) bean.getWrappedInstance();
    }

    private static String days(String text)
    {
        Matcher day = DAY.matcher(text);
        StringBuffer result = new StringBuffer();
        while (day.find())
        {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.add(java.util.Calendar.DATE, null == day.group(1) ? 0 : Integer.parseInt(day.group(1)));
            day.appendReplacement(result, new java.text.SimpleDateFormat("yyyyMMdd").format(calendar.getTime()));
        }
        return day.appendTail(result).toString();
    }

    /**
     * Publishes a seed: arguments seed file and target directory. The serialize processors are
     * those of the Spring file given as third argument (the one that declares them).
     */
    public static void main(String[] args) throws Exception
    {
        SeedCenterRepository center = new SeedCenterRepository();
        center.setSeed(args[0]);
        center.setTargetDir(args[1]);
        if (args.length > 2)
        {
            org.springframework.context.support.GenericXmlApplicationContext context =
                new org.springframework.context.support.GenericXmlApplicationContext(args[2]);
            try
            {
                for (com.huawei.xtvmw.commons.serialize.SerializeProcessor<?> processor : context.getBeansOfType(
                    com.huawei.xtvmw.commons.serialize.SerializeProcessor.class).values())
                {
                    center.registry.register(processor);
                }
            }
            finally
            {
                context.close();
            }
        }
        System.out.println("published " + center.publish() + " to " + args[1]);
    }
}
