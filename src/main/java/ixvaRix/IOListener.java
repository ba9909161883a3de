package ixvaRix;

import java.util.EventListener;

/**
 * A ProcessMonitor holds one listener. Calls arrive on its reader threads, not on the Swing event
 * thread.
 */
public interface  IOListener  extends EventListener {

    /**
     * Called for each line of process output and when the process ends.
     *
     * @param ioevent event info
     */
     public void ioPerformed(IOEvent  ioevent);

}
