/*
 * Stand-in for the ACS/MEM sign-in and ordering server: its data. Users, products, tokens and
 * the users' own contents (favourites, bookmarks, ...), questions, reminders, network recordings
 * and the CDRs the EPG forwards are kept in memory, loaded from a seed file (acsstub/acs-seed.properties on the classpath, or the file
 * named by the system property acsstub.seed).
 */
package acsstub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AcsStore
{
    /** One user of the ACS. */
    public static class User
    {
        final String id;

        volatile String password;

        String userName;

        String userGroupNMB;

        volatile String epgGroupNMB;

        volatile int rating;

        volatile int isLocked;

        String stbId;

        /** 1 = in service; any other state is paused. */
        volatile int userState;

        /** The account this one belongs to; the user's own id for a main account. */
        String vestedUserId;

        /** A phone that signs in by its calling line id (flow 0004: the number is its authenticator). */
        boolean phone;

        /** The mobile number an ITV client signs in with (ITV accounts). */
        String mobileNo;

        /** The serial number of the ITV account (the EPG keeps its friends in the tables of that number). */
        String sn;

        volatile String token;

        volatile String tokenExpiredTime;

        final Set<String> products = new LinkedHashSet<String>();

        final List<Object> contents = new ArrayList<Object>();

        final List<Object> questions = new ArrayList<Object>();

        final List<Object> reminders = new ArrayList<Object>();

        /** Network recordings: NPVRMaintenanceReq of each add, with the record time. */
        final List<Object[]> recordings = new ArrayList<Object[]>();

        User(String id)
        {
            this.id = id;
        }
    }

    /** One product that can be ordered. */
    public static class Product
    {
        final String id;

        String name;

        String price;

        int type;

        final List<String> services = new ArrayList<String>();

        final Set<String> contents = new LinkedHashSet<String>();

        Product(String id)
        {
            this.id = id;
        }
    }

    final Properties settings = new Properties();

    final Map<String, User> users = new LinkedHashMap<String, User>();

    final Map<String, Product> products = new LinkedHashMap<String, Product>();

    final Set<String> freeContents = new LinkedHashSet<String>();

    /** Channel names by channel id (channel.<id>.name), as the NPVR answers name them. */
    final Map<String, String> channelNames = new LinkedHashMap<String, String>();

    /** The CDRs received at the CDR entry, each the query of its request. */
    final List<String> cdrs = new ArrayList<String>();

    /**
     * Loads the seed named by acsstub.seed, else the one on the classpath.
     */
    public static AcsStore load() throws IOException
    {
        String seed = System.getProperty("acsstub.seed");
        InputStream in = null == seed ? AcsStore.class.getResourceAsStream("/acsstub/acs-seed.properties")
            : new FileInputStream(new File(seed));
        if (null == in)
        {
            throw new IOException("seed acsstub/acs-seed.properties not found");
        }
        try
        {
            Properties props = new Properties();
            props.load(in);
            return new AcsStore(props);
        }
        finally
        {
            in.close();
        }
    }

    public AcsStore(Properties props)
    {
        for (String key : props.stringPropertyNames())
        {
            String value = props.getProperty(key).trim();
            String[] parts = key.split("\\.");
            if (key.startsWith("acs."))
            {
                settings.setProperty(key.substring("acs.".length()), value);
            }
            else if (parts.length == 3 && "user".equals(parts[0]))
            {
                setUser(user(parts[1]), parts[2], value);
            }
            else if (parts.length == 3 && "product".equals(parts[0]))
            {
                setProduct(product(parts[1]), parts[2], value);
            }
            else if (parts.length == 3 && "channel".equals(parts[0]) && "name".equals(parts[2]))
            {
                channelNames.put(parts[1], value);
            }
            else if ("free.contents".equals(key))
            {
                freeContents.addAll(list(value));
            }
        }
    }

    private User user(String id)
    {
        User user = users.get(id);
        if (null == user)
        {
            user = new User(id);
            users.put(id, user);
        }
        return user;
    }

    private Product product(String id)
    {
        Product product = products.get(id);
        if (null == product)
        {
            product = new Product(id);
            products.put(id, product);
        }
        return product;
    }

    private static void setUser(User user, String name, String value)
    {
        if ("password".equals(name))
        {
            user.password = value;
        }
        else if ("userName".equals(name))
        {
            user.userName = value;
        }
        else if ("userGroupNMB".equals(name))
        {
            user.userGroupNMB = value;
        }
        else if ("epgGroupNMB".equals(name))
        {
            user.epgGroupNMB = value;
        }
        else if ("rating".equals(name))
        {
            user.rating = Integer.parseInt(value);
        }
        else if ("stbId".equals(name))
        {
            user.stbId = value;
        }
        else if ("userstate".equals(name))
        {
            user.userState = Integer.parseInt(value);
        }
        else if ("vestedUserId".equals(name))
        {
            user.vestedUserId = value;
        }
        else if ("phone".equals(name))
        {
            user.phone = Boolean.parseBoolean(value);
        }
        else if ("mobileNo".equals(name))
        {
            user.mobileNo = value;
        }
        else if ("sn".equals(name))
        {
            user.sn = value;
        }
        else if ("products".equals(name))
        {
            user.products.addAll(list(value));
        }
    }

    private static void setProduct(Product product, String name, String value)
    {
        if ("name".equals(name))
        {
            product.name = value;
        }
        else if ("price".equals(name))
        {
            product.price = value;
        }
        else if ("type".equals(name))
        {
            product.type = Integer.parseInt(value);
        }
        else if ("services".equals(name))
        {
            product.services.addAll(list(value));
        }
        else if ("contents".equals(name))
        {
            product.contents.addAll(list(value));
        }
    }

    static List<String> list(String value)
    {
        List<String> items = new ArrayList<String>();
        for (String item : Arrays.asList(value.split(",")))
        {
            if (item.trim().length() > 0)
            {
                items.add(item.trim());
            }
        }
        return items;
    }

    /**
     * A setting of the seed ("acs.<name>"); a system property "acsstub.<name>" overrides it.
     */
    public String setting(String name, String defaultValue)
    {
        return System.getProperty("acsstub." + name, settings.getProperty(name, defaultValue));
    }

    public synchronized User findUser(String userId)
    {
        return null == userId ? null : users.get(userId);
    }

    /**
     * The user whose mobile number an ITV client signs in with, else the user of that id.
     */
    public synchronized User findUserByMobile(String mobileNo)
    {
        for (User user : users.values())
        {
            if (null != mobileNo && mobileNo.equals(user.mobileNo))
            {
                return user;
            }
        }
        return findUser(mobileNo);
    }

    public synchronized User findUserByToken(String token)
    {
        if (null == token)
        {
            return null;
        }
        for (User user : users.values())
        {
            if (token.equals(user.token))
            {
                return user;
            }
        }
        return null;
    }

    /**
     * A user added at run time (e.g. an account opened from a mobile phone).
     */
    public synchronized User addUser(String userId, String password)
    {
        User user = user(userId);
        user.password = password;
        return user;
    }

    public synchronized Product findProduct(String productId)
    {
        return null == productId ? null : products.get(productId);
    }

    /**
     * The products that open the given content code.
     */
    public synchronized List<Product> productsOf(String contentCode)
    {
        List<Product> found = new ArrayList<Product>();
        for (Product product : products.values())
        {
            if (product.contents.contains(contentCode))
            {
                found.add(product);
            }
        }
        return found;
    }

    public synchronized boolean isFree(String contentCode)
    {
        return freeContents.contains(contentCode);
    }

    public synchronized String channelName(String channelId)
    {
        return channelNames.get(channelId);
    }

    public synchronized void addCdr(String query)
    {
        cdrs.add(query);
    }

    /** The CDRs received so far, each the query of its request. */
    public synchronized List<String> getCdrs()
    {
        return new ArrayList<String>(cdrs);
    }
}
