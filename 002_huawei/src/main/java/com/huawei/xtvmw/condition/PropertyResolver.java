package com.huawei.xtvmw.condition;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads a named property of an entity through its public getters and compares property values.
 * <p>
 * A name is found, in this order: as the bean property (getName/isName); as a getter of the same
 * name in any case ("namelang1" finds getNamelang1 and getNameLang1); after dropping the entity's
 * own class name (or the start of it), or one of its super classes', or its index name
 * ("program" for a playbill) in front ("vodendtime" on a VOD finds getEndTime,
 * "programstarttime" on a Playbill getStartTime); as a property of the elements of an array or
 * collection property whose name starts the property name ("castNamelang1" on a VOD reads
 * castNamelang1 of each of getCastRelations()); and as a property the elements of an array or
 * collection property have themselves ("categoryId" on a content reads the categoryId of each of
 * its getPublishRelations()).
 * </p>
 */
public final class PropertyResolver
{
    private static final Object NOT_FOUND = new Object();

    /** marks the bean property names among the getter keys, which are otherwise lower case */
    private static final String EXACT = "=";

    /** the index names of entities that differ from their class names: a playbill is a "program" */
    private static final Map<String, String> INDEX_NAMES = Collections.singletonMap("playbill", "program");

    private static final Map<Class<?>, Map<String, Object>> DIRECT = new ConcurrentHashMap<Class<?>, Map<String, Object>>();

    private static final Map<Class<?>, Map<String, Method>> GETTERS = new ConcurrentHashMap<Class<?>, Map<String, Method>>();

    private PropertyResolver()
    {
    }

    /**
     * @return the value, a List of values for a property read through elements, or null when the
     *         entity has no such property
     */
    public static Object getValue(Object bean, String property)
    {
        if (null == bean || null == property)
        {
            return null;
        }
        Object value = read(bean, property, 0);
        return NOT_FOUND == value ? null : value;
    }

    private static Object read(Object bean, String property, int depth)
    {
        Class<?> klass = bean.getClass();
        Method getter = directGetter(klass, property);
        if (null != getter)
        {
            return invoke(getter, bean);
        }
        if (depth > 1)
        {
            return NOT_FOUND;
        }
        String lower = property.toLowerCase(Locale.ENGLISH);
        // a property of the elements of an array or collection property
        for (int i = property.length() - 1; i >= 2; i--)
        {
            String head = lower.substring(0, i);
            String tail = property.substring(i);
            for (Map.Entry<String, Method> entry : getters(klass).entrySet())
            {
                if (entry.getKey().startsWith(EXACT))
                {
                    continue;
                }
                Class<?> type = entry.getValue().getReturnType();
                boolean many = (type.isArray() && !type.getComponentType().isPrimitive()) || Collection.class.isAssignableFrom(type);
                if (many && entry.getKey().startsWith(head))
                {
                    List<Object> values = new ArrayList<Object>();
                    boolean found = false;
                    for (Object element : toList(invoke(entry.getValue(), bean)))
                    {
                        if (null == element || element instanceof String || element instanceof Number)
                        {
                            continue;
                        }
                        Object value = read(element, property, depth + 1);
                        if (NOT_FOUND == value)
                        {
                            value = read(element, tail, depth + 1);
                        }
                        if (NOT_FOUND != value)
                        {
                            found = true;
                            values.add(value);
                        }
                    }
                    if (found)
                    {
                        return values;
                    }
                }
            }
        }
        // a property of the elements themselves: "categoryId" on a content reads the categoryId of
        // each of getPublishRelations()
        List<String> keys = new ArrayList<String>(getters(klass).keySet());
        Collections.sort(keys);
        for (String key : keys)
        {
            Method many = getters(klass).get(key);
            Class<?> type = many.getReturnType();
            if (key.startsWith(EXACT) || !((type.isArray() && !type.getComponentType().isPrimitive())
                || Collection.class.isAssignableFrom(type)))
            {
                continue;
            }
            List<Object> values = new ArrayList<Object>();
            for (Object element : toList(invoke(many, bean)))
            {
                Method elementGetter = null == element ? null : directGetter(element.getClass(), property);
                if (null != elementGetter)
                {
                    values.add(invoke(elementGetter, element));
                }
            }
            if (!values.isEmpty())
            {
                return values;
            }
        }
        return NOT_FOUND;
    }

    /**
     * @return the getter of the property itself or of the property after a class name prefix
     *         (found once per class and property), or null
     */
    private static Method directGetter(Class<?> klass, String property)
    {
        Map<String, Object> resolved = DIRECT.get(klass);
        if (null == resolved)
        {
            resolved = new ConcurrentHashMap<String, Object>();
            DIRECT.put(klass, resolved);
        }
        Object known = resolved.get(property);
        if (null != known)
        {
            return NOT_FOUND == known ? null : (Method) known;
        }
        Method getter = findGetter(klass, property);
        String lower = property.toLowerCase(Locale.ENGLISH);
        for (Class<?> c = klass; null == getter && null != c && Object.class != c; c = c.getSuperclass())
        {
            // the class name (or its index name), or its start, in front of the property:
            // "vodendtime" on a VOD, "programstarttime" on a Playbill,
            // "castsearchcode" on a CastVODRelation
            String simpleName = c.getSimpleName().toLowerCase(Locale.ENGLISH);
            String indexName = INDEX_NAMES.get(simpleName);
            for (String name : null == indexName ? new String[] {simpleName} : new String[] {simpleName, indexName})
            {
                for (int k = Math.min(name.length(), lower.length() - 1); null == getter && k >= 2; k--)
                {
                    if (lower.startsWith(name.substring(0, k)))
                    {
                        getter = findGetter(klass, property.substring(k));
                    }
                }
            }
        }
        resolved.put(property, null == getter ? NOT_FOUND : getter);
        return getter;
    }

    private static Method findGetter(Class<?> klass, String property)
    {
        if (property.length() == 0)
        {
            return null;
        }
        Map<String, Method> all = getters(klass);
        // the bean getter of exactly this name wins over one that differs in case only
        Method exact = all.get(EXACT + property);
        return null != exact ? exact : all.get(property.toLowerCase(Locale.ENGLISH));
    }

    /**
     * The public no-argument getters, by bean property name (prefixed with EXACT) and by lower-case
     * name (the first one found).
     */
    private static Map<String, Method> getters(Class<?> klass)
    {
        Map<String, Method> found = GETTERS.get(klass);
        if (null != found)
        {
            return found;
        }
        found = new ConcurrentHashMap<String, Method>();
        for (Method method : klass.getMethods())
        {
            if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                || void.class == method.getReturnType() || method.getDeclaringClass() == Object.class)
            {
                continue;
            }
            String name = method.getName();
            String property = null;
            if (name.startsWith("get") && name.length() > 3)
            {
                property = name.substring(3);
            }
            else if (name.startsWith("is") && name.length() > 2)
            {
                property = name.substring(2);
            }
            if (null != property)
            {
                found.put(EXACT + Character.toLowerCase(property.charAt(0)) + property.substring(1), method);
                String key = property.toLowerCase(Locale.ENGLISH);
                if (!found.containsKey(key))
                {
                    found.put(key, method);
                }
            }
        }
        GETTERS.put(klass, found);
        return found;
    }

    private static Object invoke(Method getter, Object bean)
    {
        try
        {
            return getter.invoke(bean);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot read " + getter.getName() + " of " + bean.getClass().getName(), e);
        }
    }

    /**
     * @return the elements of an array or collection; a single value as a one-element list
     */
    static List<Object> toList(Object value)
    {
        if (null == value)
        {
            return Collections.emptyList();
        }
        List<Object> list = new ArrayList<Object>();
        if (value.getClass().isArray())
        {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++)
            {
                list.add(Array.get(value, i));
            }
        }
        else if (value instanceof Collection)
        {
            list.addAll((Collection<?>) value);
        }
        else
        {
            list.add(value);
        }
        return list;
    }

    static boolean isMany(Object value)
    {
        return null != value && (value.getClass().isArray() || value instanceof Collection);
    }

    /**
     * Equal values, or values equal as numbers, or values with the same text.
     */
    static boolean equalsValue(Object a, Object b)
    {
        if (a == b)
        {
            return true;
        }
        if (null == a || null == b)
        {
            return false;
        }
        if (a.equals(b))
        {
            return true;
        }
        BigDecimal na = toNumber(a);
        BigDecimal nb = toNumber(b);
        if (null != na && null != nb)
        {
            return na.compareTo(nb) == 0;
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /**
     * Compares as numbers when both are numbers, else as text.
     */
    static int compareValue(Object a, Object b)
    {
        BigDecimal na = toNumber(a);
        BigDecimal nb = toNumber(b);
        if (null != na && null != nb)
        {
            return na.compareTo(nb);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static BigDecimal toNumber(Object value)
    {
        if (value instanceof Number)
        {
            try
            {
                return new BigDecimal(value.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        if (value instanceof String)
        {
            String text = ((String) value).trim();
            if (text.length() == 0 || text.length() > 40)
            {
                return null;
            }
            char first = text.charAt(0);
            if (!(Character.isDigit(first) || first == '-' || first == '+' || first == '.'))
            {
                return null;
            }
            try
            {
                return new BigDecimal(text);
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        return null;
    }
}
