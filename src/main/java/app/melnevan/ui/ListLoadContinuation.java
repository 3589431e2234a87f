/*
 * Resumes SearchCache.loadContacts: g keeps the incoming value in result, sets label's top bit
 * (label 1 becomes 0x80000001) and calls loadContacts again with null and itself.
 */
package app.melnevan.ui;

import java.util.List;

public final class ListLoadContinuation extends o5.c_2 {
    public List savedContacts;
    public Object result;
    public int label;
    public final SearchCache cache;

    public ListLoadContinuation(SearchCache searchCache, o5.c_2 completion) {
        super(completion);
        this.cache = searchCache;
    }

    @Override
    public final Object g(Object o) {
        result = o;
        // Marks the continuation as resumed before re-entering the suspend function
        label |= 0x80000000;
        return cache.loadContacts(null, this);
    }
}
