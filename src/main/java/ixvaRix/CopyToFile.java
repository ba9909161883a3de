package ixvaRix;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;

class CopyToFile
{
	PrintWriter outFile = null;
	StringReader inString = null;

	public CopyToFile(String data, String outFileName) throws IOException {
		inString = new StringReader(data);
		// overwrite any existing file; a file that cannot be opened throws to the caller
		 outFile = new PrintWriter (new BufferedWriter(new FileWriter (outFileName, false)), true);
	}

	public void print()
	{
		try
		{
			int c;
			while (true)
			{
				// -1 marks the end of the string.
				c = inString.read();
				
				if (c== -1) break;	
				
				outFile.print( (char) c );
			}
		}
		catch (Exception e)
		{
			return;
		}

		// Close flushes the buffered output; it runs only after every character is copied without
		// error.
		outFile.close();
		
	}

}
