package com.huawei.xtvmw.commons.util;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A list kept in the order of its comparator: add puts the element after the elements that
 * compare equal to or less than it. Elements are read and removed by index as in any list.
 */
public class SortedTreeList<E> extends AbstractList<E> implements Serializable
{
    private static final long serialVersionUID = -7064137587390893123L;

    private final List<E> elements = new ArrayList<E>();

    private final Comparator<? super E> comparator;

    public SortedTreeList(Comparator<? super E> comparator)
    {
        this.comparator = comparator;
    }

    @Override
    public boolean add(E element)
    {
        int low = 0;
        int high = elements.size();
        while (low < high)
        {
            int middle = (low + high) >>> 1;
            if (comparator.compare(elements.get(middle), element) <= 0)
            {
                low = middle + 1;
            }
            else
            {
                high = middle;
            }
        }
        elements.add(low, element);
        modCount++;
        return true;
    }

    /**
     * The index is ignored: the element goes to its sorted place.
     */
    @Override
    public void add(int index, E element)
    {
        add(element);
    }

    @Override
    public E get(int index)
    {
        return elements.get(index);
    }

    @Override
    public E remove(int index)
    {
        modCount++;
        return elements.remove(index);
    }

    @Override
    public int size()
    {
        return elements.size();
    }
}
