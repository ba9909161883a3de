/*
 * Static trace logger that writes text to a shared writer only while tracing is on, putting a
 * timestamp before the first output of each line. setTraceOn opens the trace file in append mode,
 * using trace.out under the server.root property when no file was set. setTraceOff closes that
 * file. The new_line flag carries line starts across calls.
 */
package ixvaRix;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BuildTrace
{

	/**
	 * Starts on standard output, but nothing is written until setTraceOn succeeds.
	 */
	private static PrintWriter writer = new PrintWriter(System.out);
	private static boolean trace_active = false;
	private static int trace_size = 0;
	private static boolean new_line = true;
	private static File traceFile = null;
	private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

	public static void setTraceFile(File file)
	{
		// Takes effect only at the next setTraceOn; an already open file keeps receiving output.
		traceFile = file;
	}

	public static void setTraceFile(String filename)
	{
		setTraceFile(new File(filename));
	}

	public static void println(String s)
	{
		printit(s);
		printit("\n");
		new_line = true;
	}

	public static void print(String s)
	{
		printit(s);
		// A newline anywhere in s marks the next output as a line start, so text after it within s
		// gets no timestamp.
		if (s.indexOf("\n") >= 0)
		{
			new_line = true;
		}
	}

	private static void printit(Object o)
	{
		if (trace_active)
		{
			if (new_line)
			{
				writer.print(df.format(new Date()) + ": ");
				new_line = false;
			}
			writer.print(o);
			writer.flush();
		}
	}

	public static void println(Object o)
	{
		print(o);
		printit("\n");
		new_line = true;
	}

	public static void print(Object o)
	{
		printit(o);
	}

	public static void setTraceOn()
	{
		try
		{
			if (traceFile == null)
			{
				String server_root = System.getProperty("server.root");
				String sep = System.getProperty("file.separator");
				setTraceFile(server_root + sep + "trace.out");
			}
			// Append mode keeps earlier output; if opening fails, the exception is swallowed and
			// tracing stays as it was. A file already open for tracing is closed once the new one
			// is open.
			PrintWriter opened = new PrintWriter(new FileWriter(traceFile.getAbsolutePath(), true));
			if (trace_active) writer.close();
			writer = opened;
			trace_active = true;
		}
		catch (IOException e)
		{}
	}

	public static void setTraceOff()
	{
		// The writer is null after an earlier call, which is harmless because printit checks
		// trace_active first.
		if (writer != null)
		{
			writer.close();
			writer = null;
		}
		trace_active = false;
	}

	public static void setTraceSize(int size)
	{
		trace_size = size;
	}

	public static int getTraceSize()
	{
		return trace_size;
	}

	public static boolean isTraceActive()
	{
		return trace_active;
	}
}
