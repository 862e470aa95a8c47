/*
 * Reads level and sprite-sheet data from XML assets with a pull parser and builds this package's
 * module objects. getLevelPZ, getLevelYC and getLevelMC each open a fixed asset, find the element
 * whose first attribute equals the level number, and build a modulePZ, moduleYC or moduleMC from
 * it. getModulePngs turns a frame plist into modulePng entries keyed by frame name. Each method
 * walks parser events in one loop, tracks nesting with boolean flags, and closes its stream in
 * finally on every exit. XML and I/O errors are logged, and whatever was built so far is returned.
 */
package com.wiyun.extra;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 1.Mtion 图片引用地址,缩放比例,坐标
 * 2.Gq9 背景图,自行车图,自行车坐标
 * 3.Mtionyc 图片引用地址,是否可拖动,坐标
 *
 */
public class XMLPlist {
	
	private static final boolean SHOW_DEBUG = false;
	
	/**
	 * Returns the modulePZ for levelNumber from Gamepz.xml with its holes and components, or null
	 * when no Gq9 element's first attribute matches.
	 */
	public static modulePZ getLevelPZ(Context ctx,int levelNumber) {
		modulePZ module = null;
		InputStream inputStream = null;
		try {
			//获取XmlPullParserFactory实例
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			// 获取XmlPullParser的实例
			factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();
			// 获取assets下的Gamepz.xml
			inputStream = ctx.getAssets().open("Gamepz.xml");

			// 设置输入流的编码
			xmlPullParser.setInput(inputStream, "UTF-8");

			int eventType = xmlPullParser.getEventType();

			// isInGQ is set only inside the chosen Gq9 element. isInHole and isInComponent mark
			// its Kolu and Kolulc blocks, so Tpzyk and Tpzyl tags count only there.
			boolean isInGQ = false;
			boolean isInComponent = false;
			boolean isInHole = false;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String text = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String startTagName = xmlPullParser.getName().trim();
					int attribute = xmlPullParser.getAttributeCount();
					for (int i = 0; i < attribute; i++) {
						if (SHOW_DEBUG) System.out.print("[" + xmlPullParser.getAttributeName(i) + "=" + xmlPullParser.getAttributeValue(i) + "]");
					}
					// Component attributes are matched by name, so their order is free and a
					// missing one keeps its default of null, 0 or false. A value that is not an
					// integer after trimming throws NumberFormatException, which neither catch
					// handles.
					if(isInGQ && isInComponent && startTagName.equals("Tpzyl")){
						String png = null;
						int xl = 0;
						int yl = 0;
						int type = 0;//componentPZ type
						int action  = 0;
						int finishRotate  = 0;//finish type
						boolean canDrag = false;
						
						for (int i = 0 ; i < attribute; i++) {
							
							if (xmlPullParser.getAttributeName(i).equals("tpl")) {
								png = xmlPullParser.getAttributeValue(i);
							}else if (xmlPullParser.getAttributeName(i).equals("xl")) {
								xl = Integer.valueOf(xmlPullParser.getAttributeValue(i).trim()).intValue();
							}else if (xmlPullParser.getAttributeName(i).equals("yl")) {
								yl = Integer.valueOf(xmlPullParser.getAttributeValue(i).trim()).intValue();
							}else if (xmlPullParser.getAttributeName(i).equals("CLwho")) {
								type = Integer.valueOf(xmlPullParser.getAttributeValue(i).trim()).intValue();
							}else if (xmlPullParser.getAttributeName(i).equals("Ycjj")) {
								action = Integer.valueOf(xmlPullParser.getAttributeValue(i).trim()).intValue();
							}else if (xmlPullParser.getAttributeName(i).equals("Lzzz")) {
								finishRotate = Integer.valueOf(xmlPullParser.getAttributeValue(i).trim()).intValue();
							}else if (xmlPullParser.getAttributeName(i).equals("wa")) {//只有值为1时才可以拖动
								canDrag = Integer.valueOf(xmlPullParser.getAttributeValue(i).trim()).intValue() == 1;
							}
						}
						module.addComponent(png, xl, yl,type,action,finishRotate,canDrag);
					}else if(isInGQ && isInHole && startTagName.equals("Tpzyk")){
						//孔: 图片, x, y, 类型
						String png  = xmlPullParser.getAttributeValue(0);
						// Hole attributes are read by position instead, so image, x, y and type
						// must come first and in that order.
						int xl    = Integer.valueOf(xmlPullParser.getAttributeValue(1).trim()).intValue();
						int yl    = Integer.valueOf(xmlPullParser.getAttributeValue(2).trim()).intValue();
						int type = Integer.valueOf(xmlPullParser.getAttributeValue(3).trim()).intValue();
						module.addHole(png, xl, yl, type);
					}else if(isInGQ){
						if (startTagName.equals("Kolu")) {
							isInHole = true;
						}else if (startTagName.equals("Kolulc")) {
							isInComponent = true;
						}
					}else if(startTagName.equals("Gq9")) {
						// The level test compares strings exactly: levelNumber 3 matches "3" but
						// not "03".
						if (xmlPullParser.getAttributeValue(0).equals(String.valueOf(levelNumber))) {//只取该关卡
							isInGQ = true;
							// Gq9 attributes are positional: 1 is the frame plist, 2 the
							// background, 3 the image returned by getMpngZixingche, and 4 and 5
							// its x and y.
							module = new  modulePZ(xmlPullParser.getAttributeValue(1),
									xmlPullParser.getAttributeValue(2), 
									xmlPullParser.getAttributeValue(3),
									Integer.valueOf(xmlPullParser.getAttributeValue(4).trim()).intValue(),
									Integer.valueOf(xmlPullParser.getAttributeValue(5).trim()).intValue());
							if (SHOW_DEBUG) System.out.println("关卡="+(xmlPullParser.getAttributeValue(0))+"," +
									"pz_resplist="+(xmlPullParser.getAttributeValue(1))+"," +
									"bg="+(xmlPullParser.getAttributeValue(2))+"," +
									"xzc="+(xmlPullParser.getAttributeValue(3))+"," +
									"xzcx="+(xmlPullParser.getAttributeValue(4))+"," +
									"xzcy="+(xmlPullParser.getAttributeValue(5)));
						}
					}
					break;
				case XmlPullParser.TEXT://--TEXT与START_TAG/END_TAG同时出现,在同一xml中,并且有层次结构,利用标志位变量将层次解析
					text = xmlPullParser.getText().trim();//去空格
					if (SHOW_DEBUG) System.out.print("[text="+text+"]");
					break;
				case XmlPullParser.END_TAG:
					String endTagName = xmlPullParser.getName().trim();
					if (isInGQ && endTagName.equals("Gq9")) {
						if (SHOW_DEBUG) {
							System.out.println("================结束================"+module.toString());
						}
						// Closing the chosen Gq9 ends the search; finally still closes the stream
						// before the module is returned.
						return module;
					}else if (isInGQ) {
						// Leaving Kolu or Kolulc clears its flag, so a later Tpzyk or Tpzyl
						// outside those blocks is not added.
						if (endTagName.equals("Kolu")) {
							isInHole = false;
						}else if (endTagName.equals("Kolulc")) {
							isInComponent = false;
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} finally {
			close(inputStream);
		}

		// Reached only after the document ends or an error, so the result is then null or holds
		// just the holes and components read before the error.
		return module;
	}
	/**
	 * Returns the moduleYC built from the first DHyc tag inside the Mtionyc element whose first
	 * attribute equals levelNumber, or null if there is none.
	 */
	public static moduleYC getLevelYC(Context ctx,int levelNumber) {
		moduleYC module = null;
		InputStream inputStream = null;
		try {  
            //获取XmlPullParserFactory实例  
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
              
            //获取XmlPullParser的实例  
            factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();
          	inputStream = ctx.getAssets().open("Gamedhyc.xml");

            xmlPullParser.setInput(inputStream, "UTF-8");  
            int eventType = xmlPullParser.getEventType();  

            boolean isInGQ = false;
            while(eventType!=XmlPullParser.END_DOCUMENT){
            	
            	String text = null;  
            	switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String startTagName = xmlPullParser.getName().trim();
					int attribute = xmlPullParser.getAttributeCount();
					for (int i = 0; i < attribute; i++) {
						if (SHOW_DEBUG) System.out.print("[" + xmlPullParser.getAttributeName(i) + "=" + xmlPullParser.getAttributeValue(i) + "]");
					}
					// DHyc attributes are positional: x, y, image file, drag flag. They are not
					// trimmed, so " 5" throws NumberFormatException. Only the exact flag "1"
					// enables dragging.
					if(isInGQ && startTagName.equals("DHyc")){
						int xl    = Integer.valueOf(xmlPullParser.getAttributeValue(0)).intValue();
						int yl    = Integer.valueOf(xmlPullParser.getAttributeValue(1)).intValue();
						String png= xmlPullParser.getAttributeValue(2);
						boolean dragFlag = xmlPullParser.getAttributeValue(3).equals("1");
						module = new moduleYC(xl, yl, png, dragFlag);
						return module;
					}else if(startTagName.equals("Mtionyc")) {
						if (xmlPullParser.getAttributeValue(0).equals(String.valueOf(levelNumber))) {//只取该关卡
							isInGQ = true;
						}
					}
					break;
				case XmlPullParser.TEXT://--TEXT与START_TAG/END_TAG同时出现,在同一xml中,并且有层次结构,利用标志位变量将层次解析
					text = xmlPullParser.getText().trim();//去空格
					if (SHOW_DEBUG) System.out.print("[text="+text+"]");
					break;
				case XmlPullParser.END_TAG:
					String endTagName = xmlPullParser.getName().trim();
					// Clearing the flag when the level ends keeps DHyc tags of other levels from
					// matching.
					if (isInGQ && endTagName.equals("Mtionyc")) {
						isInGQ = false;
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
            }
		} catch (XmlPullParserException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} finally {
			close(inputStream);
		}
		
		return module;
	}
	/**
	 * Same search as getLevelYC, but over Gamedh.xml, using Mtion elements and the first DHmc tag
	 * inside the chosen one.
	 */
	public static moduleMC getLevelMC(Context ctx,int levelNumber) {
		moduleMC module = null;
		InputStream inputStream = null;
		try {  
            //获取XmlPullParserFactory实例  
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
              
            //获取XmlPullParser的实例  
            factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();
          	inputStream = ctx.getAssets().open("Gamedh.xml");

            xmlPullParser.setInput(inputStream, "UTF-8");  
            int eventType = xmlPullParser.getEventType();  

            boolean isInGQ = false;
            while(eventType!=XmlPullParser.END_DOCUMENT){
            	
            	String text = null;  
            	switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String startTagName = xmlPullParser.getName().trim();
					int attribute = xmlPullParser.getAttributeCount();
					for (int i = 0; i < attribute; i++) {
						if (SHOW_DEBUG) System.out.print("[" + xmlPullParser.getAttributeName(i) + "=" + xmlPullParser.getAttributeValue(i) + "]");
					}
					if(isInGQ && startTagName.equals("DHmc")){
						int xl    = Integer.valueOf(xmlPullParser.getAttributeValue(0));
						int yl    = Integer.valueOf(xmlPullParser.getAttributeValue(1));
						String png= xmlPullParser.getAttributeValue(2);
						// The scale, such as "0.8", is stored as read, while x and y are converted
						// inside moduleMC.
						float scale = Float.valueOf(xmlPullParser.getAttributeValue(3)).floatValue();
						module = new moduleMC(xl, yl, png, scale);
						return module;
					}else if(startTagName.equals("Mtion")) {
						if (xmlPullParser.getAttributeValue(0).equals(String.valueOf(levelNumber))) {//只取该关卡
							isInGQ = true;
						}
					}
					break;
				case XmlPullParser.TEXT://--TEXT与START_TAG/END_TAG同时出现,在同一xml中,并且有层次结构,利用标志位变量将层次解析
					text = xmlPullParser.getText().trim();//去空格
					if (SHOW_DEBUG) System.out.print("[text="+text+"]");
					break;
				case XmlPullParser.END_TAG:
					String endTagName = xmlPullParser.getName().trim();
					if (isInGQ && endTagName.equals("Mtion")) {
						isInGQ = false;
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
            }
		} catch (XmlPullParserException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} finally {
			close(inputStream);
		}
		
		return module;
	}
	/**
	 * Builds a map from frame name to modulePng out of a plist asset. keyName holds the latest
	 * non-empty text, a key ending in .png opens that frame's dict, and the dict's closing tag
	 * stores the entry. The first realTextureFileName value in metadata becomes every entry's
	 * texture name and ends parsing.
	 */
	public static HashMap<String, modulePng> getModulePngs(Context ctx,String fileName) {
        HashMap<String, modulePng> map = new HashMap<String, modulePng>(10);
		InputStream inputStream = null;
		try {  
            //获取XmlPullParserFactory实例  
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
              
            //获取XmlPullParser的实例  
            factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();
          	inputStream = ctx.getAssets().open(fileName);

            xmlPullParser.setInput(inputStream, "UTF-8");  

            int eventType = xmlPullParser.getEventType();  

            //isInFrames: 位于frames区域; isInKeyPlist: 位于某张png的dict中; isInMetadata: 位于metadata区域
            boolean isInFrames = false, isInKeyPlist = false, isInMetadata = false;
            // The next value is matched against this. It is set to the empty string after a
            // rotated flag so the flag is not read twice.
            String keyName = null;
            

             // These are not reset between frames, so a frame dict lacking a key keeps the
             // previous frame's value.
             int x = 0, y = 0, w = 0, h = 0, offset_x = 0, offset_y = 0;
             boolean rotated = false;
             String png = null;
            while(eventType!=XmlPullParser.END_DOCUMENT){
            	
            	String text = null;  
            	switch (eventType) {  
					case XmlPullParser.START_DOCUMENT:
						
						break;
					case XmlPullParser.START_TAG:
						String tagName = xmlPullParser.getName().trim();
						// Plist booleans are empty elements, so the tag name is the value: <true/>
						// gives true and any other tag gives false.
						if(isInKeyPlist && keyName.equals(modulePng.KEY_ROTATE)){
							rotated              = tagName.equals("true");//获取值
							keyName =  "";
						}
						break;
					case XmlPullParser.TEXT:
						text = xmlPullParser.getText().trim();//去空格
						if(text==null||text.equals(""))break;//去除空值
						if(isInFrames){
							if (isInKeyPlist) {
								if(keyName.equals(modulePng.KEY_RECT)){
									// Text such as "{{2,4},{30,40}}" splits into "{{2", "4}",
									// "{30" and "40}}", which strip to x=2, y=4, w=30 and h=40.
									String[] dataStrings = text.split(",");
									x = Integer.valueOf(dataStrings[0].substring(2).trim()).intValue();
									y = Integer.valueOf(dataStrings[1].replace("}", "").trim()).intValue();
									w = Integer.valueOf(dataStrings[2].replace("{", "").trim()).intValue();
									h = Integer.valueOf(dataStrings[3].substring(0, (dataStrings[3].length() - 2)).trim()).intValue();
								}else if (keyName.equals(modulePng.KEY_OFFSET)) {
									// "{1,-2}" splits into "{1" and "-2}", giving offset_x=1 and
									// offset_y=-2.
									String[] dataStrings = text.split(",");
									offset_x   = Integer.valueOf(dataStrings[0].replace("{", "").trim()).intValue();
									offset_y   = Integer.valueOf(dataStrings[1].replace("}", "").trim()).intValue();
								} else if (!keyName.equals(modulePng.KEY_COLOR_RECT) && keyName.equals(modulePng.KEY_SIZE)) {
									//sourceColorRect与sourceSize暂不解析
								}
							}else if(text.equals("metadata")){
								isInMetadata = true;
								isInFrames = false;
							}
						}else if (isInMetadata) {
							// All entries stored so far get this texture name, and the early
							// return still passes through finally.
							if (keyName.equals("realTextureFileName")) {
								//所有图片共用同一张纹理
								for(String key:map.keySet()){
									 map.get(key).setPng(text);
								}
								return map;
							}
						}else if (text.equals(modulePng.KEY_START_FRAMES)) {
							isInFrames = true;
						}
						keyName = text;
						break;
					case XmlPullParser.END_TAG:
						String endTagName = xmlPullParser.getName().trim();
						// A duplicate frame name replaces the earlier entry.
						if (isInKeyPlist && endTagName.equals("dict")) {
							isInKeyPlist = false;
							map.put(png, new modulePng(x, y, w, h, offset_x, offset_y, rotated));
	                        if (SHOW_DEBUG) System.out.println("图片="+png+"=["+map.get(png).toString()+"]");
						}
						// The frame name takes effect at the tag that closes its text, so the
						// following dict fills that frame.
						if (keyName != null && keyName.endsWith(".png")) {
							isInKeyPlist = true;
							png = keyName;
						}
						break;
					default:
						break;
				}
				eventType = xmlPullParser.next();  	
            }
		} catch (XmlPullParserException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("xltest", e.toString());
			e.printStackTrace();
		} finally {
			close(inputStream);
		}
		
		// Without realTextureFileName, entries keep a null texture name. After an error, the map
		// holds only the frames stored before it.
		return map;
	}
	/**
	 * Closes an asset stream that was opened, early return or not.
	 */
	private static void close(InputStream inputStream) {
		// Null when the factory, parser or asset open threw before assignment.
		if (inputStream == null) return;
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
