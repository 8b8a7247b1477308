package app.particle;

/**
 * A NodeList contains a list of objects whose class extends ListNode.
 * The next and previous pointers are stored in the ListNode itself,
 * so a node can only be in one list at a time.
 */
public class NodeList{

    /**
     * Head placeholder that first() never returns; it gives every real node a non-null prev, which
     * unlink relies on.
     */
    private final ListNode sentinel = new ListNode();
    private int count;


/**
 * Reset the element counter.
 */
    public void reset(){
        // Only this counter is cleared; the linked nodes stay.
        count = 0;
    }


/**
 * Return true if there are no elements in the list;
 * false otherwise.
 */
    public boolean isEmpty(){
        return sentinel.next == null;
    }

/**
 * Get the first element of the list, or null if
 * the list is empty.
 *
 * @return "ListNode " or Null
 */
    public ListNode first(){
        return sentinel.next;
    }


/**
 * Get the next item in the list, or null if there are no more objects.
 *
 * @param node ListNode used as a reference
 * @IllegalArgumentException if node is not part of a list
 * @return The next ListNode or null.
 */
    public ListNode next(ListNode node){
        // A linked node always has prev set, so this only rejects unlinked nodes; the last node
        // yields null.
        if(node.next == null && node.prev == null){
            throw new IllegalArgumentException("ListNode: getNext from item not in list");
        }
        return node.next;
    }


/**
 * Remove the given element from this list.
 *
 * @param node ListNode to remove.
 */
    public void remove(ListNode node){
        // Unlinks the node from whichever list holds it.
        node.unlink();
    }


/**
 * Add an item to the front of the list.
 * You can retrieve the object back using NodeList.first() and next().
 *
 * @param node new first element
 * @IllegalArgumentException if node is already in a list
 */
    public void addFirst(ListNode node){
        // Any existing link, from this or another list, is rejected, so a node stays in one list.
        if(node.next == null && node.prev == null){
            // Add the node to the head of the list.
            node.next = sentinel.next;
            // Insertion at the head means iteration visits the newest node first.
            if(node.next != null){
                node.next.prev = node;
            }
            node.prev = sentinel;
            sentinel.next = node;
        }else{
            throw new IllegalArgumentException("LinkedList: addFirst item already in list");
        }
    }
}
