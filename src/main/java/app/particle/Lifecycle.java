/*
 * Supplies do-nothing defaults: it never reports finished or hidden, and every callback is empty.
 */
package app.particle;

public class Lifecycle{

    public boolean isFinished(){
        return false;
    }

    public boolean isHidden(){
        return false;
    }

    public void setActive(boolean active){}

    public void onTick(){}

    public void onStart(){}

    public void onStop(){}

    public void onMove(int x, int y){}
}
