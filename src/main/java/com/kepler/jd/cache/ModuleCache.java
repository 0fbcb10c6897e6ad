/*
 * Builds and queries an in-memory index of files unpacked from module zip packages. loadModules
 * scans the root directory for one metadata.xml per module, taken from its highest version
 * directory. It parses each file into a ModuleStore of ZipEntry records keyed by URL without query
 * string and merges the stores by module name into the shared modules list. It then drops entries
 * whose unpacked file is missing or fails its MD5 check. findFile and findModule answer lookups
 * against that list under LOCK, and find nothing until loadModules has run.
 */
package com.kepler.jd.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Xml;

import com.kepler.jd.module.ModuleItem;
import com.kepler.jd.module.ModuleStore;
import com.kepler.jd.module.ZipEntry;
import com.kepler.jd.sdk.log.ErrorReporter;
import com.kepler.jd.util.CheckUtils;
import com.kepler.jd.util.DebugLog;
import com.kepler.jd.util.FileMd5;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * zip压缩包中文件缓存区，用于查询文件是否存在
 */
public class ModuleCache
{

	/**
	 * Guards modules for lookups and merges; loadModules itself synchronizes on the class object
	 * instead.
	 */
	private static final Object LOCK = new Object();
	/**
	 * One store per module name, kept unique by mergeModule and shared by every static method
	 * here.
	 */
	static ArrayList<ModuleStore> modules = new ArrayList<ModuleStore>();

	/**
	 * Returns the entry for url from the first store whose current module has caching switched on,
	 * and appends name/version/sourceDir to path, the same root-relative path that
	 * verifyFileChecksums checks; on no match path is left untouched and null is returned.
	 */
	public static ZipEntry findFile(String url, StringBuffer path)
	{
		synchronized (LOCK)
		{
			for (ModuleStore store : modules)
			{
				// 必须已经使用了缓存，才会去查询
				if (store.getCurrent().isUseCache() && store.getModules().containsKey(url))
				{
					ZipEntry entry = store.getModules().get(url);
					path.append(entry.getName()).append("/").append(entry.getVersion()).append("/").append(entry.getSourceDir());
					return entry;
				}
			}
			return null;
		}
	}

	/**
	 * 通过模块名查找模块信息
	 */
	public static ModuleItem findModule(String moduleName)
	{
		// Compares the exact module name against each store's current item; the first match wins,
		// and null is returned if none matches.
		synchronized (LOCK)
		{
			for (ModuleStore store : modules)
			{
				if (store.getCurrent().getName().equals(moduleName))
				{
					return store.getCurrent();
				}
			}
			return null;
		}
	}

	public static synchronized void loadModules()
	{
		try
		{
			List<File> files = new ArrayList<File>();

			// Null means the default root directory from FileMd5.
			scanModuleDirs(files, null);

			for (File metafile : files)
			{
				parseMetadata(metafile);
			}

			// Runs after every metadata file has been merged, so removals apply to the combined
			// entry maps.
			verifyFileChecksums();

		}
		catch (Exception e)
		{
			ErrorReporter.report(e, "");
		}

	}

	/**
	 * For an existing store of the same name, the newer item replaces the current one and the
	 * entry maps are merged: new keys overwrite old ones, and keys absent from the new map stay.
	 * Otherwise the store is appended.
	 */
	private static void mergeModule(ModuleStore store)
	{
		synchronized (LOCK)
		{

			for (int i = 0; i < modules.size(); i++)
			{
				if (!modules.get(i).getCurrent().getName().equals(store.getCurrent().getName()))
				{
					continue;
				}

				ModuleStore exist = modules.get(i);
				exist.setCurrent(store.getCurrent());
				exist.getModules().putAll(store.getModules());
				modules.set(i, exist);
				return;
			}

			modules.add(store);
		}

	}

	private static void parseMetadata(File jdmFile)
	{
		try
		{
			FileInputStream fs = new FileInputStream(jdmFile);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fs, "utf-8");
			int eventType = parser.getEventType();
			ModuleItem item = null;
			Map<String, ZipEntry> map = null;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					// Each module element starts a fresh item and entry map; url children are
					// added to it until the closing tag hands both to mergeModule.
					if (parser.getName().equals("module"))
					{
						item = new ModuleItem();
						item.setName(parser.getAttributeValue(null, "name"));
						item.setVersion(parser.getAttributeValue(null, "version"));
						map = new Hashtable<String, ZipEntry>();
					}

					if (parser.getName().equals("url"))
					{
						String url = parser.getAttributeValue(null, "value");
						// The query part is dropped so lookups match by path, e.g. "a/b.js?v=2" is
						// stored as "a/b.js".
						int pos = url.indexOf("?");
						if (pos != -1)
						{
							url = url.substring(0, pos);
						}
						ZipEntry entry = new ZipEntry();
						entry.setFileName(url);
						// A url tag outside a module element finds item null; the exception is
						// caught below and the rest of that file is skipped.
						entry.setName(item.getName());
						entry.setVersion(item.getVersion());
						entry.setTag(parser.getAttributeValue(null, "module"));
						entry.setUrl(parser.getAttributeValue(null, "mime"));
						entry.setMd5(parser.getAttributeValue(null, "encoding"));
						entry.setSourceDir(parser.getAttributeValue(null, "uri"));
						entry.setTimestamp(CheckUtils.toLong(parser.getAttributeValue(null, "updtime")));
						String updmd5 = parser.getAttributeValue(null, "");
						entry.setUnzipDir(updmd5);
						map.put(entry.getFileName(), entry);
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("module"))
					{
						ModuleStore st = new ModuleStore();
						st.setCurrent(item);
						st.setModules(map);
						mergeModule(st);
						map = null;
						item = null;
					}

					break;
				default:
					break;
				}
				eventType = parser.next();
			}

		}
		catch (Exception e)
		{
			ErrorReporter.report(e, "");
		}
	}

	/**
	 * 扫描zip解压包目录，寻找目录里的每一份metadata文件。
	 * 
	 * @param files 收集到的metadata文件
	 * @param target 扫描的目录，为null时使用默认目录
	 */
	private static void scanModuleDirs(List<File> files, File target)
	{
		File dir = target;
		if (dir == null)
		{
			// Expected layout is root/module/version/metadata.xml.
			dir = FileMd5.getRootDir();
		}
		try
		{
			if (dir != null)
			{
				File[ ] list = dir.listFiles();
				if (list == null || list.length == 0)
				{
					return;
				}

				for (File child : list)
				{
					// Plain files at root level are ignored, and each module directory contributes
					// at most one version.
					if (!child.isDirectory())
						continue;
					selectLatestVersion(files, child);
				}
			}
		}
		catch (Exception e)
		{
			ErrorReporter.report(e, "");
		}

	}

	private static void verifyFileChecksums()
	{
		DebugLog.logWarning("", "检查zip文件完整性 checkFileItemMd5");
		for (ModuleStore store : modules)
		{
			if (!store.getCurrent().isUseCache())
			{
				continue;
			}
			Map<String, ZipEntry> map = store.getModules();
			if (map != null)
			{
				Iterator<String> it = map.keySet().iterator();
				// Keys are gathered first and removed after the loop, because changing the
				// Hashtable while iterating its key set would make the iterator fail.
				List<String> verify_delList = new ArrayList<String>();
				while (it != null && it.hasNext())
				{
					String key = it.next();
					if (TextUtils.isEmpty(key))
					{
						continue;
					}
					ZipEntry entry = map.get(key);
					if (entry != null)
					{
						// The value stored in the unzip directory field serves as the expected
						// MD5; entries with no such value are kept unchecked.
						String md5 = entry.getUnzipDir();
						if (!TextUtils.isEmpty(md5))
						{
							StringBuffer sf = new StringBuffer();
							sf.append(entry.getName()).append("/").append(entry.getVersion()).append("/").append(entry.getSourceDir());
							File target = new File(FileMd5.getRootDir(), sf.toString());
							// A missing, non-regular or empty file counts as failed, the same as
							// an MD5 mismatch; case is ignored when comparing digests.
							if (target.exists() && target.isFile() && target.length() > 0)
							{
								String unzipmd5 = FileMd5.getMd5(target);
								if (TextUtils.isEmpty(unzipmd5) || !unzipmd5.equalsIgnoreCase(md5))
								{
									verify_delList.add(key);
									continue;
								}
							}
							else
							{
								verify_delList.add(key);
								continue;
							}
						}
					}

				}
				if (verify_delList.size() > 0)
				{
					DebugLog.logWarning("", "zip解压删除 MD5不一致" + store.getCurrent().getName() + " all:" + store.getModules().size() + " - " + verify_delList.size());
					store.removeEntries(verify_delList);

					DebugLog.logWarning("", "" + store.getModules().size());
				}
			}

		}
	}

	@SuppressLint("NewApi")
	private static void selectLatestVersion(List<File> tobeload, File module)
	{
		if (module != null)
		{
			File[ ] list = module.listFiles();
			if (list == null || list.length == 0)
			{
				return;
			}
			// The comparator sorts the highest version first, so firstEntry is the newest. Names
			// equal in their first two parts compare as one key, and the later one listed replaces
			// the stored directory.
			TreeMap<String, File> versions = new TreeMap<String, File>(new VersionComparator());

			for (File verDir : list)
			{
				versions.put(verDir.getName(), verDir);
			}

			if (versions.size() > 0)
			{
				File dir = versions.firstEntry().getValue();
				if (dir.isDirectory())
				{
					collectMetadataFiles(tobeload, dir);
				}
			}
		}

	}

	private static void collectMetadataFiles(List<File> files, File metadataFiles)
	{
		if (metadataFiles != null)
		{
			File[ ] list = metadataFiles.listFiles();
			if (list == null)
			{
				return;
			}
			for (File file : list)
			{
				// Only files named exactly metadata.xml directly inside the version directory are
				// taken.
				if (file.isFile() && file.getName().equals("metadata.xml"))
					files.add(file);
			}
		}

	}

	// 按版本号从高到低排序，只比较前两位
	static private class VersionComparator implements Comparator<String>
	{

		/**
		 * Returns 1 when arg0 is lower, giving descending order: "2.1" against "2.3" ties on 2,
		 * then 1 < 3 gives 1, so "2.3" sorts first. Parts beyond the second are ignored, and so is
		 * the second part when either name lacks one.
		 */
		public int compareVersions(String arg0, String arg1)
		{
			int ret = 0;
			String[ ] splits1 = arg0.split("\\.");
			String[ ] splits2 = arg1.split("\\.");
			if (splits1.length > 0 && splits2.length > 0)
			{
				if (CheckUtils.toInt(splits1[ 0 ]) < CheckUtils.toInt(splits2[ 0 ]))
					ret = 1;
				else if (CheckUtils.toInt(splits1[ 0 ]) > CheckUtils.toInt(splits2[ 0 ]))
					ret = -1;
				else if (splits1.length > 1 && splits2.length > 1)
				{
					// 第二位遵循同样规则
					if (CheckUtils.toInt(splits1[ 1 ]) < CheckUtils.toInt(splits2[ 1 ]))
						ret = 1;
					else if (CheckUtils.toInt(splits1[ 1 ]) > CheckUtils.toInt(splits2[ 1 ]))
						ret = -1;
				}
			}

			return ret;
		}

		@Override
		public int compare(String object1, String object2)
		{

			return compareVersions(object1, object2);
		}

	}

}
