package ixvaRix;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a command and reads its stdout and stderr on two threads. Each line, and the end of stdout,
 * is reported to one IOListener.
 */
public class ProcessMonitor implements Runnable {

    private boolean    finished	 =   false;
    private Process        p               =   null;
    private  Thread        errThread       =   null;
    private BufferedReader  dataStream      =   null;
    private BufferedReader  errStream      =   null;

    transient   IOListener  ioListener;

    public ProcessMonitor() {
    }

    public ProcessMonitor(String command) {
        execProcess(command,null);
    }

    public ProcessMonitor(String command, String [] cmdEnvp) {
        execProcess(command,cmdEnvp) ;
    }

    public void  execProcess( String cmd, String [] envp) {
        try {
            // exec(String) splits the command at whitespace with no quote handling, and a null
            // envp inherits this process's environment. If exec throws, no thread starts and p
            // stays null.
            p = java.lang.Runtime.getRuntime().exec(cmd,envp);
            Thread t = new Thread(this);
            t.start();
        } catch (Exception e) {
        }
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
        }

        java.lang.Thread.currentThread().stop();

    }

    
  /**
   * Waits for the process, then polls every 10 ms until the stdout reader has sent ENDPROCESS.
   * Returns MIN_VALUE when interrupted.
   */
  public int waitFor() { 
    int   rc  =   Integer.MIN_VALUE;

    try {
      if (p != null)
             rc  =   p.waitFor();
    } catch (InterruptedException e){
	rc  =   Integer.MIN_VALUE;
    }
    
    while (!finished) {
        try {
          Thread.sleep(10);
        } catch (Throwable t) {
          System.err.println("Unable to sleep long enough");
        }
    }
    return  rc;
  } 

  public void destroy() {
    p.destroy();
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
