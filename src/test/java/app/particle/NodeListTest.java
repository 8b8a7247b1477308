/*
 * Exercises the intrusive linked list: nodes added at the front are walked newest first, and both
 * list removal and a node's own unlink detach it so it can be added again. Adding a node that is
 * already linked, or unlinking or walking from an unlinked one, throws IllegalArgumentException.
 */
package app.particle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NodeListTest{

    static class Node extends ListNode{}

    private final NodeList list = new NodeList();
    private final Node a = new Node(), b = new Node(), c = new Node();

    @Test
    public void newestFirstAndRemoval(){
        list.addFirst(a);
        list.addFirst(b);
        list.addFirst(c);
        assertSame(c, list.first());
        assertSame(b, list.next(c));
        assertSame(a, list.next(b));
        assertNull(list.next(a));

        // Removing the middle node joins c straight to a; once a unlinks itself, c is last.
        list.remove(b);
        assertSame(a, list.next(c));
        a.unlink();
        assertNull(list.next(c));
        list.addFirst(a);
        assertSame(a, list.first());
    }

    @Test(expected = IllegalArgumentException.class)
    public void addingALinkedNodeThrows(){
        list.addFirst(a);
        new NodeList().addFirst(a);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unlinkingAnUnlinkedNodeThrows(){
        a.unlink();
    }

    @Test(expected = IllegalArgumentException.class)
    public void nextOfAnUnlinkedNodeThrows(){
        list.next(a);
    }
}
