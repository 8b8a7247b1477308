package app.particle;

/**
 * A ListNode is the object placed in a NodeList. The client
 * extends this class to create their element.
 *
 * The elements can be retrieved by calling NodeList.first() and
 * calling next() until null is returned.
 */
public class ListNode{

    // The linked list
    ListNode next = null;
    ListNode prev = null;


/**
 * Constructor is protected to ensure that the client doesn't create
 * a base ListNode.
 */
    protected ListNode(){ }


/**
 * Removes this ListNode from the list.
 *
 * @IllegalArgumentException if this node is not in a list
 */
    public void unlink(){
        // Both links null means unlinked; a node in a NodeList always has prev set, to the
        // sentinel at the head.
        if(next == null && prev == null){
            throw new IllegalArgumentException("ListNode: remove item not in a list");
        }

        // Unhook next node if not null
        if(next != null){
            next.prev = prev;
        }

        // Unhook this ListNode
        prev.next = next;
        // Clearing both links lets the node be added to a list again.
        next = null;
        prev = null;
    }
}
