/*
 * An immutable record of one process-output event: a kind code plus a line of text. STDOUT and
 * STDERR carry one output line, and ENDPROCESS carries the exit value as text.
 */
package ixvaRix;

public class IOEvent {
    public  static  final   int     STDOUT      =   1;
    public  static  final   int     STDERR      =   2;
    public  static  final   int     ENDPROCESS  =   -1;

    private   Object    source;
    private   int       id;
    private   String    output;

    public IOEvent(Object source,int id, String output) {
        this.source = source;
        this.id = id;
        this.output = output;
    }

    public  int     getID()     {
        return id;
    }

    public  String   getOutput()    {
        return output;
    }

    /**
     * Any id outside the three constants gives "unknown type". For example, id 3 yields "unknown
     * type,output=" followed by the text.
     */
    public  String  paramString()    {
        String  eventName   =   null;
        switch (id) {
          case  STDOUT:
              eventName   =  "STDOUT";
              break;

          case  STDERR:
              eventName   =  "STDERR";
              break;

          case  ENDPROCESS:
              eventName   =   "ENDPROCESS";
              break;

          default:
              eventName   =   "unknown type";
              break;
        }

        return  eventName + ",output=" + output;

    }


}
