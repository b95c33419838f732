/* Stand-in for the application server's code: one iterator over the elements of several iterators, in order. */
package weblogic.utils.collections;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CombinedIterator implements Iterator {

    private final Iterator<Iterator> iterators;
    private Iterator current;

    public CombinedIterator(List iterators) {
        this.iterators = ((List<Iterator>) iterators).iterator();
    }

    public boolean hasNext() {
        while ((current == null || !current.hasNext()) && iterators.hasNext()) {
            current = iterators.next();
        }
        return current != null && current.hasNext();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }
}
