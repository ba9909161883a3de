package ixvaRix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs a command and reads its stdout and stderr on two threads. Each line, and the end of stdout,
 * is reported to one IOListener.
 */
public class ProcessMonitor implements Runnable {

    private volatile boolean    finished	 =   false;
    private Process        p               =   null;
    private  Thread        errThread       =   null;
    private BufferedReader  dataStream      =   null;
    private BufferedReader  errStream      =   null;

    transient   IOListener  ioListener;

    public ProcessMonitor() {
    }

    public ProcessMonitor(String command) throws IOException {
        execProcess(command,null);
    }

    public ProcessMonitor(String command, String [] cmdEnvp) throws IOException {
        execProcess(command,cmdEnvp) ;
    }

    /**
     * Splits the command at whitespace, with no quote handling.
     */
    public void  execProcess( String cmd, String [] envp) throws IOException {
        execProcess(cmd.split("\\s"), envp);
    }

    public void  execProcess( String [] cmdarray, String [] envp) throws IOException {
        // Each word is one argument, and empty words are dropped. A null envp inherits this
        // process's environment. If exec throws, the error goes to the caller, no thread starts
        // and p stays null.
        List<String> words = new ArrayList<String>(Arrays.asList(cmdarray));
        words.removeAll(Collections.singleton(""));
        p = java.lang.Runtime.getRuntime().exec(words.toArray(new String[0]),envp);
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * One run method serves both threads. errThread reads stderr, while the first thread starts
     * errThread and then reads stdout.
     */
    public void run() {
        try {
            if (p  !=  null) {
                if (  java.lang.Thread.currentThread() == errThread )   {
                    errStream  =  new  BufferedReader(new InputStreamReader(p.getErrorStream()),8);

                    for(String s=null; (s=errStream.readLine())!=null; ) {
                        processIoEvent(new IOEvent( this,   IOEvent.STDERR,s));
                    }
                } else {
                    // errThread is assigned before start, so the new thread finds itself equal to
                    // errThread.
                    errThread = new Thread(this);
                    errThread.start();

                    dataStream  =  new BufferedReader(new InputStreamReader(p.getInputStream()),8);

                    for(String s=null; (s=dataStream.readLine())!=null; ) {
                        processIoEvent(new IOEvent( this,   IOEvent.STDOUT,s));
                    }
                    // ENDPROCESS follows stdout EOF, which can come before the process exits, in
                    // which case the value is MIN_VALUE. Stderr lines can still arrive after it.
                    processIoEvent(new IOEvent( this,   IOEvent.ENDPROCESS,Integer.toString(this.exitValue())));
		            finished=true;
                }
            }
        } catch(Exception e) {
            // A failed stdout read still ends waitFor.
            if (java.lang.Thread.currentThread() != errThread) finished = true;
        }

        java.lang.Thread.currentThread().stop();

    }

    
  /**
   * Waits for the process, then polls every 10 ms until the stdout reader has sent ENDPROCESS or
   * failed. Returns MIN_VALUE when interrupted or when no process was started.
   */
  public int waitFor() { 
    int   rc  =   Integer.MIN_VALUE;

    try {
      if (p != null)
             rc  =   p.waitFor();
    } catch (InterruptedException e){
	rc  =   Integer.MIN_VALUE;
    }
    
    while (p != null && !finished) {
        try {
          Thread.sleep(10);
        } catch (Throwable t) {
          System.err.println("Unable to sleep long enough");
        }
    }
    return  rc;
  } 

  public void destroy() {
    if (p != null) p.destroy();
  }

  /**
   * Returns MIN_VALUE while the process is still running or when none was started.
   */
  public int exitValue() {
    int   rc  =   Integer.MIN_VALUE;
    if (p != null) {
        try   {
            rc  =   p.exitValue();
        } catch (java.lang.IllegalThreadStateException e) {

            // Process still running
            rc  =   Integer.MIN_VALUE;
        }
    }
    return rc;
  }

  /**
   * Holds a single listener, so adding another replaces it.
   */
  public   synchronized    void  addIoListener(IOListener  l)    {
    ioListener  =   l;
  }

  public   synchronized    void  removeIoListener(IOListener  l) {
    ioListener  =   null;
  }

  /**
   * Events raised while no listener is set are dropped.
   */
  protected  void  processIoEvent(IOEvent  ioevent)   {
    if(  ioListener  !=  null )     {
        ioListener.ioPerformed(ioevent);
    }
  }

}
