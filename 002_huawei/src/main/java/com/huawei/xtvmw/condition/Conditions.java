/*
 * Builds a tree of Condition objects and evaluates it against an entity. Junction covers and, or
 * and true, Not negates one condition, and ValueTest compares one property through
 * PropertyResolver. matches walks the tree from the root. A ValueTest flattens an array or
 * collection property and passes when any element passes. getValue and getPropertyValue search the
 * operands in order for the first equal or in test on the named property, and like patterns are
 * compiled on first use and cached.
 */
package com.huawei.xtvmw.condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Builds conditions over entity properties. A property that holds an array or a collection
 * meets a value test when one of its elements does. A null operand of and/or is left out.
 */
public final class Conditions
{
    private Conditions()
    {
    }

    public static Condition trueCondition()
    {
        // An empty junction with all set matches every entity, because Junction.matches returns
        // all when it has no parts, and toString prints its name "true".
        return new Junction("true", true, new Condition[0]);
    }

    public static Condition andCondition(Condition... conditions)
    {
        return new Junction("and", true, conditions);
    }

    public static Condition orCondition(Condition... conditions)
    {
        return new Junction("or", false, conditions);
    }

    public static Condition notCondition(Condition condition)
    {
        return new Not(condition);
    }

    public static Condition eqCondition(String property, Object value)
    {
        return new ValueTest(property, Op.EQ, value);
    }

    public static Condition geCondition(String property, Object value)
    {
        return new ValueTest(property, Op.GE, value);
    }

    public static Condition gtCondition(String property, Object value)
    {
        return new ValueTest(property, Op.GT, value);
    }

    public static Condition leCondition(String property, Object value)
    {
        return new ValueTest(property, Op.LE, value);
    }

    public static Condition ltCondition(String property, Object value)
    {
        return new ValueTest(property, Op.LT, value);
    }

    /**
     * The property equals one of the values.
     */
    public static Condition inCondition(String property, Object[] values)
    {
        // The list is what test walks, while given keeps the caller's array so getValue can hand
        // it back unchanged; a null array becomes an empty list, which no entity matches.
        return new ValueTest(property, Op.IN, null == values ? new ArrayList<Object>() : Arrays.asList(values), values);
    }

    public static Condition inCondition(String property, Collection<?> values)
    {
        return new ValueTest(property, Op.IN, null == values ? new ArrayList<Object>() : new ArrayList<Object>(values),
            values);
    }

    public static Condition inCondition(String property, int[] values)
    {
        // PropertyResolver.toList builds the list that test walks from the int array; the int
        // array itself is kept as given.
        return new ValueTest(property, Op.IN, PropertyResolver.toList(values), values);
    }

    /**
     * The property text contains the value, ignoring case; '*' and '%' in the value match any text
     * and '?' and '_' one character.
     */
    public static Condition likeCondition(String property, String value)
    {
        return new ValueTest(property, Op.LIKE, value);
    }

    /**
     * The property text starts with the value, ignoring case.
     */
    public static Condition leftLikeCondition(String property, String value)
    {
        return new ValueTest(property, Op.LEFT_LIKE, value);
    }

    private enum Op
    {
        /**
         * The text is used only by ValueTest.toString, between the property and the value, e.g.
         * "id>=5".
         */
        EQ("="), GE(">="), GT(">"), LE("<="), LT("<"), IN(" in "), LIKE(" like "), LEFT_LIKE(" leftlike ");

        private final String text;

        Op(String text)
        {
            this.text = text;
        }
    }

    private static final class Junction extends Condition
    {
        private static final long serialVersionUID = 5135564917770810296L;

        private final String name;

        /**
         * True for and or true, false for or; it is the result for no parts and for a junction
         * where no part decides early.
         */
        private final boolean all;

        private final List<Condition> parts = new ArrayList<Condition>();

        Junction(String name, boolean all, Condition[] conditions)
        {
            this.name = name;
            this.all = all;
            if (null != conditions)
            {
                for (Condition condition : conditions)
                {
                    if (null != condition)
                    {
                        parts.add(condition);
                    }
                }
            }
        }

        @Override
        public boolean matches(Object entity)
        {
            // An empty and matches everything and an empty or matches nothing; since the
            // constructor drops null operands, orCondition(null) matches nothing.
            if (parts.isEmpty())
            {
                return all;
            }
            for (Condition part : parts)
            {
                // A part whose result differs from all decides the whole junction: for or(a, b)
                // with a false and b true, a equals all (false) so the loop goes on, then b
                // differs and true is returned.
                if (part.matches(entity) != all)
                {
                    return !all;
                }
            }
            return all;
        }

        @Override
        public Object getValue(String property)
        {
            // The first operand with a value wins, so and(eq("x", 1), eq("x", 2)) reports 1.
            for (Condition part : parts)
            {
                Object value = part.getValue(property);
                if (null != value)
                {
                    return value;
                }
            }
            return null;
        }

        @Override
        Object getPropertyValue(String property)
        {
            for (Condition part : parts)
            {
                Object value = part.getPropertyValue(property);
                if (null != value)
                {
                    return value;
                }
            }
            return null;
        }

        @Override
        public String toString()
        {
            if (parts.isEmpty())
            {
                return name;
            }
            // Operands are joined by the name in parentheses, e.g. and(eq("a", 1), lt("b", 2))
            // prints "(a=1 and b<2)".
            StringBuilder text = new StringBuilder("(");
            for (int i = 0; i < parts.size(); i++)
            {
                if (i > 0)
                {
                    text.append(' ').append(name).append(' ');
                }
                text.append(parts.get(i));
            }
            return text.append(')').toString();
        }
    }

    private static final class Not extends Condition
    {
        private static final long serialVersionUID = -6270826064932658836L;

        private final Condition condition;

        Not(Condition condition)
        {
            this.condition = condition;
        }

        @Override
        public boolean matches(Object entity)
        {
            // A Not built on null matches every entity, and its toString then prints "not null".
            return null == condition || !condition.matches(entity);
        }

        @Override
        public String toString()
        {
            return "not " + condition;
        }
    }

    private static final class ValueTest extends Condition
    {
        private static final long serialVersionUID = 2864001624318394911L;

        private final String property;

        private final Op op;

        private final Object value;

        /** the values of an in condition as the caller gave them */
        private final Object given;

        /**
         * The pattern is not serialized, so after deserialization it is null and likePattern
         * compiles it again on the next like test.
         */
        private transient Pattern pattern;

        ValueTest(String property, Op op, Object value)
        {
            this(property, op, value, value);
        }

        ValueTest(String property, Op op, Object value, Object given)
        {
            this.property = property;
            this.op = op;
            this.value = value;
            this.given = given;
        }

        @Override
        public boolean matches(Object entity)
        {
            Object actual = PropertyResolver.getValue(entity, property);
            // For a many-valued property the test passes when any single element passes; it is
            // never applied to the collection as a whole.
            if (PropertyResolver.isMany(actual))
            {
                for (Object element : flatten(actual))
                {
                    if (test(element))
                    {
                        return true;
                    }
                }
                return false;
            }
            return test(actual);
        }

        /**
         * Nesting is removed recursively, so [[1, 2], 3] is tested as 1, 2 and 3.
         */
        private static List<Object> flatten(Object value)
        {
            List<Object> all = new ArrayList<Object>();
            for (Object element : PropertyResolver.toList(value))
            {
                if (PropertyResolver.isMany(element))
                {
                    all.addAll(flatten(element));
                }
                else
                {
                    all.add(element);
                }
            }
            return all;
        }

        private boolean test(Object actual)
        {
            switch (op)
            {
                case EQ:
                    return PropertyResolver.equalsValue(actual, value);
                case IN:
                    // For IN the value is the list built by inCondition, and the property passes
                    // when it equals any entry through PropertyResolver.equalsValue.
                    for (Object candidate : (List<?>) value)
                    {
                        if (PropertyResolver.equalsValue(actual, candidate))
                        {
                            return true;
                        }
                    }
                    return false;
                case LIKE:
                    // A null on either side fails, and the actual value is matched as its
                    // String.valueOf text.
                    return null != actual && null != value && likePattern().matcher(String.valueOf(actual)).matches();
                case LEFT_LIKE:
                    // Both sides are lower-cased with the English locale, so "ABC" starts with
                    // "ab".
                    return null != actual && null != value && String.valueOf(actual).toLowerCase(Locale.ENGLISH).startsWith(
                        String.valueOf(value).toLowerCase(Locale.ENGLISH));
                default:
                    // Only GE, GT, LE and LT reach this branch, so the inner default stands for
                    // LT; a null on either side fails every comparison.
                    if (null == actual || null == value)
                    {
                        return false;
                    }
                    int result = PropertyResolver.compareValue(actual, value);
                    switch (op)
                    {
                        case GE:
                            return result >= 0;
                        case GT:
                            return result > 0;
                        case LE:
                            return result <= 0;
                        default:
                            return result < 0;
                    }
            }
        }

        private Pattern likePattern()
        {
            if (null == pattern)
            {
                String text = String.valueOf(value);
                // Only '*' and '%' count as wildcards here, so a value with only '?' or '_' is
                // still a contains test.
                boolean wild = text.indexOf('*') >= 0 || text.indexOf('%') >= 0;
                // A value with no wildcard is wrapped in ".*" on both sides, so "ab" matches any
                // text containing "ab". A value with a wildcard must match the whole text, so
                // "a%c" matches "abc" but not "xabc".
                StringBuilder regex = new StringBuilder(wild ? "" : ".*");
                for (char c : text.toCharArray())
                {
                    if (c == '*' || c == '%')
                    {
                        regex.append(".*");
                    }
                    else if (c == '?' || c == '_')
                    {
                        regex.append('.');
                    }
                    else
                    {
                        // Every other character is quoted, so regex symbols in the value such as
                        // '.' or '[' match only themselves.
                        regex.append(Pattern.quote(String.valueOf(c)));
                    }
                }
                regex.append(wild ? "" : ".*");
                // DOTALL lets ".*" span line breaks, and UNICODE_CASE extends the case folding
                // beyond ASCII.
                pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
            }
            return pattern;
        }

        @Override
        public Object getValue(String name)
        {
            // For IN this returns the values as the caller passed them (array, collection or int
            // array), not the list that test walks.
            return property.equals(name) && (op == Op.EQ || op == Op.IN) ? given : null;
        }

        @Override
        Object getPropertyValue(String name)
        {
            if (!property.equals(name))
            {
                return null;
            }
            if (op == Op.EQ)
            {
                return value;
            }
            // An IN test reports its first value, and an empty list reports null as if the
            // property were not named.
            if (op == Op.IN && !((List<?>) value).isEmpty())
            {
                return ((List<?>) value).get(0);
            }
            return null;
        }

        @Override
        public String toString()
        {
            // Arrays are printed with their elements, e.g. inCondition("id", new Object[] {1, 2})
            // prints "id in [1, 2]".
            return property + op.text + (value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
        }
    }
}
