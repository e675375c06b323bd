/*
 * Keeps answer records, each a list of tag words and a list of answers, in two text files in the
 * directory named by the "filesDir" system property, and picks answers whose tags match a
 * question's words. The internal file is written by store(); the external file is filled by an
 * HTTP download when it parses to no records. Both files are parsed lazily into static caches
 * shared by every call, and changeAnswer and deleteAnswer edit the files as text and then null
 * both caches so the next getAnswers reads them again.
 */
package com.torroto.the420ball.dao;

import android.util.Log;

import com.data.AnswerList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class AnswerDAO {
	
	private static final String INTERNAL_FILE_NAME = "internalCache_420.txt"; 
	private static final String EXTERNAL_FILE_NAME = "externalCache_420.txt"; 
	private static final String EXTERNAL_UPDATE_URL = "answers.example/mob_app/answerListStore_420.txt";
	
	/**
	 * Parsed records of each file, kept between calls; null means not loaded yet.
	 */
	private static AnswerList [] externalCache;
	private static AnswerList [] internalCache;
	
	/**
	 * Sets the internal cache and rewrites the internal file, returning the same array. Each
	 * record becomes a blank line, then "tags:" with tags joined by "#", then "answers:" joined
	 * the same way, e.g. tags {hi, yo} and answers {Yes, No} give "\ntags:hi#yo\nanswers:Yes#No".
	 * The cache is set before writing, so it holds the new records even if the write fails.
	 */
	public static AnswerList [] store(AnswerList [] answersList) {
		
		internalCache = answersList;
		try {
			// Logs the previous contents before the FileWriter below truncates the file.
			Log.e("Before",readFileCompletely( System.getProperty("filesDir") + File.separator + INTERNAL_FILE_NAME));
			FileWriter fw = new FileWriter(System.getProperty("filesDir") + File.separator + INTERNAL_FILE_NAME);
			for (AnswerList al : answersList) {
				fw.write("\ntags:");
				String [] list ;
				int length;
				// Null tags leave an empty "tags:" line, which reads back as the single tag ""
				// that getAnswers treats as untagged.
				if(al.tagWords!=null){
				//get tags
				list = al.tagWords;
				length = al.tagWords.length;
				
				for(int i=0;i<length;i++){
					fw.write(list[i]);
					if (i < length - 1) {
						fw.write("#");
					}
				}
				}
				//get answers
				fw.write("\nanswers:");
				list = al.answers;
				length = al.answers.length;
				
				for(int i=0;i<length;i++){
					fw.write(list[i]);
					if (i < length - 1) {
						fw.write("#");
					}
				}
				//save
				fw.flush();
			}
			
			fw.flush();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return answersList;
	}
	
	/**
	 * Collects every record, external first, then internal, with a tag equal to any question word,
	 * ignoring case and surrounding spaces, and flattens their answers in that order. A record is
	 * added once per matching tag/word pair, so "hi hi" against tag "hi" adds its answers twice.
	 * With no match and no untagged records the result holds an empty array.
	 */
	public static AnswerList getAnswers(String question) {
		
		AnswerList result = new AnswerList();
		ArrayList<AnswerList> answers = new ArrayList<AnswerList>();
		
		//answers without tags
		ArrayList<AnswerList> defaultAnswers = new ArrayList<AnswerList>();
		
		// The trim stops a leading space from giving an empty first token, e.g. "  will it rain "
		// becomes [will, it, rain].
		String [] questionTokens = question.trim().split(" +");
		
		try {
			for (AnswerList al : getExternalCache()) {
				for (String s : al.tagWords) {
					for (String qWord : questionTokens) {
						if(s.trim().equalsIgnoreCase(qWord.trim())) {
							answers.add(al);
						}
					}
				}
				if(al.tagWords==null || (al.tagWords.length==1 && al.tagWords[0].equals(""))) {	
					defaultAnswers.add(al);
				}
				
			}	
		}catch (NullPointerException npe) {
			Log.e("AnswerDAO", "npexception in getting list from external file");
			npe.printStackTrace();
		}
	
		catch (Exception e) {
			Log.e("AnswerDAO", "exception in getting list from external file");
			e.printStackTrace();
		}
		
		// Runs even when the external loop failed, so internal records still count.
		try {
			for (AnswerList al : getInternalCache()) {
				if(al.tagWords==null || (al.tagWords.length==1 && al.tagWords[0].equals(""))) {
					defaultAnswers.add(al);
					continue;
				}
				for (String s : al.tagWords) {
					for (String qWord : questionTokens) {
						if(s.trim().equalsIgnoreCase(qWord.trim())) {
							answers.add(al);
						}
					}
				}
			}
		}catch (NullPointerException npe) {
			Log.e("AnswerDAO", "npexception in getting list from Inernal file");
			npe.printStackTrace();
		}
	
		catch (Exception e) {
			Log.e("AnswerDAO", "exception in getting list from Internal file");
			e.printStackTrace();
		}
		
		int totalFinalArraySize = 0;
		
		// With no tag match, fall back to the untagged records, external first, then internal.
		if(answers.size()==0) {			
				answers = defaultAnswers;			
		}
		
		// Sizes the result first, e.g. two records with 2 and 3 answers give an array of 5, filled
		// in list order.
		for(AnswerList al:answers) {
			totalFinalArraySize = totalFinalArraySize + al.answers.length;	
		}
		
		String [] finalAnswers = new String[totalFinalArraySize];
		
		int finalArrayIndex=0 ;
		for(AnswerList al:answers) {
			for(String a: al.answers) {
				if(finalArrayIndex<=totalFinalArraySize) {
					finalAnswers[finalArrayIndex] = a;
					finalArrayIndex++;
				}
			}
		}
		
		result.answers = finalAnswers;
		
		return result;
	}

	/**
	 * Creates the external file empty if it is missing; when it parses to no records, downloads a
	 * fresh copy and parses again, which can still give an empty array if the download fails.
	 */
	private static AnswerList[] getExternalCacheFromFile(){
		
		try {
			File f = new File( System.getProperty("filesDir") + File.separator + EXTERNAL_FILE_NAME);
			if(!f.exists()) {
				f.createNewFile();
			}
		}
		catch (Exception e) {
	   		Log.e("AnswerDAO.getExternalCacheFromFile()", e.getMessage());
	   	}
		
		System.out.println("TRACE 1" + readFileCompletely( System.getProperty("filesDir") + File.separator + EXTERNAL_FILE_NAME));
		System.out.println("TRACE 2");
		AnswerList [] list = convertTextToAnswerListArray( readFileCompletely( System.getProperty("filesDir") + File.separator + EXTERNAL_FILE_NAME));
		System.out.println("TRACE 3"+ list);
		System.out.println("TRACE 4");
		if(list==null || list.length==0) {
			System.out.print("TRACE 6");
			updateExternalCacheFile();
			list = convertTextToAnswerListArray( readFileCompletely( System.getProperty("filesDir") + File.separator + EXTERNAL_FILE_NAME));
		}
		
	return list;
	}
	
	/**
	 * Writes the download to a ".part" file that replaces the answer file only once the whole
	 * download is read, so a failed connect or a download cut off partway leaves the old file
	 * untouched.
	 */
	private static void updateExternalCacheFile() {
		
		try {
			
			
			URL url = new URL("http://" + EXTERNAL_UPDATE_URL);
			URLConnection	conn = url.openConnection();
			InputStream is = conn.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			FileWriter fw = new FileWriter(System.getProperty("filesDir") + File.separator + EXTERNAL_FILE_NAME + ".part");
			while(true) {
				String line = br.readLine();
				if(line==null) {
					break;
				}
				fw.write(line + "\n");
				fw.flush();
				Log.d("answer file from net", line);
			}
			fw.flush();
			fw.close();
			br.close();
			is.close();
			new File(System.getProperty("filesDir") + File.separator + EXTERNAL_FILE_NAME + ".part")
					.renameTo(new File(System.getProperty("filesDir") + File.separator + EXTERNAL_FILE_NAME));
			
		}
		catch (Exception e) {
	   		Log.e("AnswerDAO.updateExternalCacheFile()", e.getMessage());
	   	}
	}

	private static AnswerList[] getInternalCacheFromFile() {
		
		try {
			File f = new File( System.getProperty("filesDir") + File.separator + INTERNAL_FILE_NAME);
			if(!f.exists()) {
				f.createNewFile();
			}
		}
		
		catch (Exception e) {
	   		Log.e("AnswerDAO.getInternalCacheFromFile()", e.getMessage());
	   	}
		
		return convertTextToAnswerListArray( readFileCompletely( System.getProperty("filesDir") + File.separator + INTERNAL_FILE_NAME));
	}
	
	/**
	 * Returns the file's lines, each ending in "\n", or "" when the file doesn't exist; on a read
	 * error it returns what it had read so far.
	 */
	private static String readFileCompletely(String fileName) {
		String line;
		StringBuilder result = new StringBuilder();
		try {
			File f = new File(fileName);
			if(f.exists()) {
				FileReader fr = new FileReader(fileName);
					BufferedReader br;
					br = new BufferedReader(fr);
					while(true) {
					line = br.readLine();
					if(line==null) {
						break;
					}
					result.append(line + "\n");
				}
				br.close();
				fr.close();
			}	
		}
		catch (Exception e) {
			e.printStackTrace();
		} 
		
		return result.toString();
	}
	
	/**
	 * Parses the format store() writes: the array is sized by counting "tags:" lines, and each
	 * "answers:" line completes the record begun by the latest "tags:" line. E.g.
	 * "tags:hi#yo\nanswers:Yes#No" gives one record with tags [hi, yo] and answers [Yes, No]. Text
	 * with no "tags:" line gives an empty array, and lines with neither prefix are ignored.
	 */
	private static AnswerList [] convertTextToAnswerListArray(String text) {
		
		String [] lines = text.split("\n");
		int answerCount = 0;
		for (String s : lines) {
			if(s.startsWith("tags:")) {
				answerCount++;
			}
		}
		
		AnswerList [] answerList = new AnswerList[answerCount];
		AnswerList currentAnswerList = null;
		int currentAnswerListIndex = 0;
		
		for(String s : lines) {	
			if(s.startsWith("tags:")) {
				currentAnswerList = new AnswerList();					
				// substring(5) strips "tags:"; an empty remainder splits to the single element "".
				String [] tags = s.substring(5).split("#");				
				currentAnswerList.tagWords = tags;			
			}
			if(s.startsWith("answers:")){
				String[] answers = s.substring(8).split("#");
				currentAnswerList.answers = answers; 
				answerList[currentAnswerListIndex] = currentAnswerList;	
				
				currentAnswerListIndex++;
			}
		}
		
		return answerList;
	}


	/**
	 * Loaded from file, and kept while it holds records; an empty cache is loaded (and so
	 * downloaded) again on the next call.
	 */
	private static AnswerList[] getExternalCache() {
		if(externalCache==null || externalCache.length==0) {
			System.out.print("TRACE 4 externalCache == null ");
			externalCache = getExternalCacheFromFile();
			if(externalCache==null) {
				updateExternalCacheFile();
			}
		}
		
		return externalCache;
	}
	
	/**
	 * Loads the file only while the cache is null, so an empty array stays cached, unlike the
	 * external cache; after store() the file is not read.
	 */
	public static AnswerList[] getInternalCache() {
		if(internalCache==null){
			internalCache = getInternalCacheFromFile();
		}
		
		return internalCache;
	}
	
	/**
	 * Plain text replacement over the whole of both answer files, the external one and the
	 * internal one that store() writes, including tag lines and prefixes. Both loaded caches are
	 * dropped, so getAnswers reads the new records from the files.
	 */
	public static void changeAnswer(String target,String replacement) throws IOException{
		
		for (String fileName : new String[] { EXTERNAL_FILE_NAME, INTERNAL_FILE_NAME }) {
			String data = readFileCompletely(System.getProperty("filesDir") + File.separator + fileName);
			if(data==null)
				continue;
			try
			{
				System.out.println("Before-->"+data);
				FileWriter fw = new FileWriter(System.getProperty("filesDir") + File.separator + fileName);
				
				// Matches substrings anywhere, e.g. target "No" with replacement "Yes" also turns
				// "Not now" into "Yest now".
				data = data.replace(target, replacement);
				System.out.println("After-->"+data);
				fw.write(data);
				fw.flush();
				fw.close();
				externalCache = null;
				internalCache = null;
			}
			catch(Exception e){
				Log.e("AnswerDAO.changeAnswer()", e.getMessage());
			}
		}
	}
	
	/**
	 * Removes every occurrence of target from both answer files, then collapses '#', whitespace,
	 * '#' into one separator and drops a '#' left at the start of an answers line, e.g. deleting
	 * "b" from "a#b#c" gives "a##c" and then "a#c", and deleting "a" from "answers:a#b" gives
	 * "answers:b". A record whose answers line is left empty loses both its "tags:" and its
	 * "answers:" line, so it adds no empty answer. Both loaded caches are dropped, so they are
	 * read again from the files.
	 */
	public static void deleteAnswer(String target) throws IOException{
		
		for (String fileName : new String[] { EXTERNAL_FILE_NAME, INTERNAL_FILE_NAME }) {
			String data = readFileCompletely(System.getProperty("filesDir") + File.separator + fileName);
			if(data==null)
				continue;
			try
			{
				String patternStr = "(?m)(#|^answers:)[\\s]*#";
				System.out.println("Before-->"+data);
				FileWriter fw = new FileWriter(System.getProperty("filesDir") + File.separator + fileName);
				// (?m) lets ^ match at every line start; the last pattern removes a tags line
				// directly followed by an answers line holding only spaces or tabs.
				data = data.replace(target, "").replaceAll(patternStr,"$1").replaceAll("(?m)^tags:.*\nanswers:[ \t]*\n", "");
				System.out.println("After-->"+data);
				fw.write(data);
				fw.flush();
				fw.close();
				externalCache = null;
				internalCache = null;
			}
			catch(Exception e){
				Log.e("AnswerDAO.changeAnswer()", e.getMessage());
			}
		}
	}
	
}
