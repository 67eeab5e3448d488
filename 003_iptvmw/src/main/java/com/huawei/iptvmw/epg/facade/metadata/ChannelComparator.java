/*
 * Orders objects by a chain of comparators, where the first non-zero result decides and an empty
 * or null list ranks all objects as equal.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

class ChannelComparator implements Comparator {

    private List<Comparator> comparators;

    public ChannelComparator(List orderList) {
        this.comparators = orderList;
    }

    public int compare(Object obj1, Object obj2) {
        if (CollectionUtils.isEmpty(comparators)) {
            return 0;
        }
        int ret = 0;
        for (Comparator comparator : this.comparators) {
            // ret is still 0 here, because any earlier non-zero result has already returned, so
            // the sum is just this comparator's result.
            ret += comparator.compare(obj1, obj2);
            if (ret == 0) {
                continue;
            }
            return ret;
        }
        return ret;
    }

}
