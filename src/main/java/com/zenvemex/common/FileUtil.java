package com.zenvemex.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil
{
	/**
	 * 解压zip的全部条目(含目录)到destDir；条目落在destDir之外时抛出IOException
	 */
	public static void unZipFiles(String zipPath, String destDir) throws IOException
	{
		String destPrefix = new File(destDir).getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(zipPath);
		try
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = entries.nextElement();
				File target = new File(destDir, entry.getName());
				if (!target.getCanonicalPath().startsWith(destPrefix))
				{
					throw new IOException("zip entry outside " + destDir + ": " + entry.getName());
				}
				if (entry.isDirectory())
				{
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try
				{
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1)
					{
						out.write(buffer, 0, len);
					}
				}
				finally
				{
					out.close();
					in.close();
				}
			}
		}
		finally
		{
			zip.close();
		}
	}
}
