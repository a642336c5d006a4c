/*
 * Loads the bundled server_info.xml asset as text, parses it into a DOM and picks as the current
 * server the root child whose "name" attribute equals the root's "current" attribute. That node is
 * kept in the shared static curServerInfo, and the getters read one attribute from one of its
 * named children. The asset is parsed on the first getter call if nothing is loaded yet.
 * InitServerInfo re-parses the asset, merges URL entries from JSON into the current server node
 * and stores the whole serialized document in webServerConfig. GetText returns that text, so
 * calling InitServerInfo first makes GetText return the merged document; otherwise GetText returns
 * the raw asset text.
 */
package com.zenvemex.common;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ServerInfo {
	
	private static String webServerConfig;
	
	public static Node curServerInfo = null;
	
	public static String GetText(){
		// Reads the raw asset only while nothing is cached; after InitServerInfo the merged text
		// is returned instead.
		if(webServerConfig==null||"".equals(webServerConfig))
		{
			//主动加载本地配置文件
			webServerConfig = GetOrignalConfig(UnityPlayer.currentActivity);
		}
		Log.i("Unity", "Final ServerInfo : " + webServerConfig);
		return webServerConfig;
	}
	
	
	//labalA:替换或新添加节点。节点有自己的名字（比如，labalA或labalB)，Url属性。结构如下:
	//<labalA Url="http://localhost"></labalA>
	public static void InitServerInfo(Activity mActivity,JSONArray jsonArr) throws JSONException, TransformerException{
		// Re-reads and re-parses the asset, so any edits from an earlier call are discarded and
		// curServerInfo is reset to the current node of this fresh document.
		Document curServerDoc = ServerInfo.GetCurServerInfoNode(mActivity);
		int arrSize = jsonArr.length();
		for (int i = 0; i < arrSize; i++) {
			JSONObject jsonObj = jsonArr.getJSONObject(i);
			String urlName = jsonObj.getString("urlName");
			String urlValue = jsonObj.getString("url");
			boolean isFindNode = false;
			// The loop does not stop at the first match, so every child element with this name
			// gets the new value. Each match must already have a Url attribute.
			for (Node loopNode = ServerInfo.curServerInfo.getFirstChild(); loopNode != null; loopNode = loopNode.getNextSibling())
			{
				if (loopNode.getNodeType() != Node.ELEMENT_NODE) continue;
				if(loopNode.getNodeName().equals(urlName)){
					loopNode.getAttributes().getNamedItem("Url").setNodeValue(urlValue);
					isFindNode = true;
				}
			}
			if(!isFindNode){
				//构建新的节点
				Element elem = curServerDoc.createElement(urlName);
				elem.setAttribute("Url", urlValue);
				
				//追加到curServerInfo节点上
				ServerInfo.curServerInfo.appendChild(elem);
			}
		}
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty("encoding", "utf-8");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DOMSource domSource = new DOMSource(curServerDoc);
		StreamResult streamResult = new StreamResult(bos);
	    transformer.transform(domSource, streamResult);
        // The entire document, not just the current server node, replaces the cached text returned
        // by GetText.
        webServerConfig = bos.toString();
        
		if (jsonArr == null || jsonArr.length() <= 0)
		{
			return;
		}
	
	}

	private static void SaveWebConfigToLocal(Activity mActivity, String webConfig)
	{
	}
	
	private static String GetLocalConfigPath(Activity mActivity)
	{
		// Depends on a StorageList having been constructed first; before that the SD path is empty
		// and this yields "/serverinfo.xml".
		return StorageList.GetSDPath() + "/serverinfo.xml";
	}
	
	//从当前服务配置节点中获取指定子节点的属性值（多个同名节点时取最后一个）
	private static String GetNodeValue(String nodeName, String attributeName, Activity mActivity)
	{
		String attributeValue = "";	
		// Parses lazily on first use. If parsing fails or no child matches "current", the value
		// stays null and "" is returned.
		if (ServerInfo.curServerInfo == null) {
			GetCurServerInfoNode(mActivity);
		}
		if (ServerInfo.curServerInfo != null)
		{
			for (Node curNode = ServerInfo.curServerInfo.getFirstChild(); curNode != null; curNode = curNode.getNextSibling())
			{
				if (curNode.getNodeType() != Node.ELEMENT_NODE) continue;
				if (curNode.getNodeName().equals(nodeName))
				{
					// A later match overwrites an earlier one, so for <Game Url="a"/><Game
					// Url="b"/> the result is "b".
					attributeValue = curNode.getAttributes().getNamedItem(attributeName).getNodeValue();
				}
			}
		}
		return attributeValue;
	}
	

	public static String GetServerConfigURL(Activity mActivity) {
		return GetNodeValue("ServerUrl", "Url", mActivity);
	}
	
	public static String GetGame(Activity mActivity) {
		return GetNodeValue("Game", "Url", mActivity);
	}
	
	public static String GetBakServerConfigURL(Activity mActivity) {
		return GetNodeValue("ServerUrl_BAK", "Url", mActivity);
	}
	 
	public static String GetPlatformName(Activity mActivity) {
		return GetNodeValue("SDK", "Platform", mActivity);
	}
	
	private static Document GetCurServerInfoNode(Activity mActivity) {
		String configStr = GetOrignalConfig(mActivity);
		Document doc = null;
		Log.i("Unity", "ServerInfo  GetCurServerInfoNode : " + configStr);
		if (configStr != null && !"".equals(configStr))
		{
			StringReader sr = new StringReader(configStr);
			InputSource is = new InputSource(sr);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			try {
				builder = factory.newDocumentBuilder();
			}
			catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			try {
				// If parsing fails, the error is only printed, doc stays null, null is returned
				// and curServerInfo keeps its previous value.
				doc = builder.parse(is);
			}
			catch (SAXException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			if (doc != null) {
				Element root = doc.getDocumentElement();
				// The root element must carry a "current" attribute.
				String curServerName = root.getAttributes().getNamedItem("current").getNodeValue();
				Log.i("Unity", "ServerInfo  curServerName : " + curServerName);
				NodeList serverInfos = root.getChildNodes();
				if (serverInfos != null)
				{
					int size = serverInfos.getLength();
					for (int j = 0; j < size; ++j)
					{
						Node serverInfo = serverInfos.item(j);
						if (serverInfo.getNodeType() != Node.ELEMENT_NODE) continue;
						// Every element child of the root must carry a "name" attribute.
						String serverInfoName = serverInfo.getAttributes().getNamedItem("name").getNodeValue();
						if (!serverInfoName.equals(curServerName)) continue;
						// There is no break, so when several children share the current name, the
						// last one wins.
						curServerInfo = serverInfo;
						Log.i("Unity", "ServerInfo  curServerInfo node : " + curServerInfo.toString());
					}
				}
			}
		}
		return doc;
	}
	
	private static String GetOrignalConfig(Activity mActivity)
	{
		// Returns "" when the asset cannot be opened or read; callers treat "" as "no config".
		String result = "";
		try
		{
			InputStream is = JZWLRes.getAssets(mActivity).open("server_info.xml");
			Log.i("Unity", "GetText2");
			result = InputStreamToString(is);
			Log.i("Unity", "GetOrignalConfig:" + result);
		}
		catch (IOException e)
		{
			JZWLLog.LogException(e);
		}
		catch (Exception e)
		{
			JZWLLog.LogException(e);
		}
		return result;
	}
	
	/**
	 * Copies the stream in 1024-byte chunks and decodes the bytes as UTF-8. The stream is closed
	 * even if a read throws.
	 */
	private static String InputStreamToString(InputStream in)
			throws Exception {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count = -1;
        try {
            while ((count = in.read(data, 0, 1024)) != -1)
                outStream.write(data, 0, count);
        } finally {
            in.close();
        }

        return new String(outStream.toByteArray(), "utf8");
	}
}
