/*
 * Reads a popular-mod XML feed from the mod site and turns it into Swing content: a scaled
 * picture, an HTML text block, and three actions that open feed links in the desktop browser. Each
 * public method downloads and parses the feed again on its own, with external entities turned off
 * first, then reads values from the first channel element through getValue by tag name and
 * position. Offline or on an empty download, the picture methods fall back to bundled
 * placeholders; other failures are printed and swallowed.
 */
package si.dramelin.mcreator;

import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WesbiteParser {
	
	/**
	 * Returns the feed picture scaled to 300 by 230, the nodata placeholder at that size when
	 * offline or the download is empty, or null when anything in parsing fails.
	 */
	public static ImageIcon getIconFromPopularMod() {
		if(!MainUI.isInternet) {
			return new ImageIcon(ImageUtils.resize(new ImageIcon("./res/gui/nodata.png").getImage(),300,230));
		}
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			disableExternalEntities(dbFactory);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			String xml = FileIO.readWebpage3("https://modsite.example/popularmod.xml");
			// An empty string from readWebpage3 is treated as a failed download and is not handed
			// to the parser.
			if(xml.equals("")) {
				return new ImageIcon(ImageUtils.resize(new ImageIcon("./res/gui/nodata.png").getImage(),300,230));
			}
			InputSource source = new InputSource(new StringReader(xml));
			Document doc = dBuilder.parse(source);
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("channel");
			 // Only the first channel that is an element node is used, because the method returns
			 // inside the loop.
			 for (int i = 0; i < nodes.getLength(); i++) {
				 Node node = nodes.item(i);
		         if (node.getNodeType() == Node.ELEMENT_NODE) {
		        	 Element element = (Element) node;
		        	 // The image address is cut out of the first pubDate text: the part after
		        	 // src=" up to " width. For example, <img src="P" width=... yields P. If the
		        	 // text lacks src=", index 1 throws and the method ends up returning null.
		        	 Image colorImage = ImageUtils.resize(new ImageIcon(ImageIO.read(new URL(getValue("pubDate", element,0).split("src=\"")[1].split("\" width")[0]))).getImage(), 300, 230);
		        	 BufferedImage image = new BufferedImage(300, 230, BufferedImage.TYPE_BYTE_GRAY);
		        	 Graphics g = image.getGraphics();
		        	 g.drawImage(colorImage, 0, 0, null);
		        	 g.dispose();
		        	 float scaleFactor = 1.45f;
		        	 RescaleOp op = new RescaleOp(scaleFactor, 0.0f, null);
		        	 image = op.filter(image, null);
		        	 return new ImageIcon(colorImage);
		         }
			 }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached when parsing throws or no channel element exists, so callers get null here
		// rather than a placeholder.
		return null;
	}
	
	/**
	 * Loads an image scaled to x by y. It falls back to the avatar placeholder when offline or
	 * when url is the marker "err".
	 */
	public static ImageIcon getIconFromURL(String url, int x, int y) {
		if(!MainUI.isInternet || url.equals("err")) {
			return new ImageIcon(ImageUtils.resize(new ImageIcon("./res/gui/avatar.png").getImage(),x,y));
		} else {
			Image colorImage = null;
			try {
				// ImageIO.read returns null when no installed reader can decode the data, so the
				// null check below covers that as well as the exceptions.
				BufferedImage read = ImageIO.read(new URL(url));
				if(read != null) {
					colorImage = ImageUtils.resize(new ImageIcon(read).getImage(), x, y);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If reading the image threw or gave no image, the avatar placeholder is returned.
			if(colorImage == null) {
				return new ImageIcon(ImageUtils.resize(new ImageIcon("./res/gui/avatar.png").getImage(),x,y));
			}
			return new ImageIcon(colorImage);
		}
	}
	
	/**
	 * Returns the value of the first child of the pos-th element named tag below element, counting
	 * from 0 in document order. A missing element or one with no children throws
	 * NullPointerException, which each caller's general catch absorbs.
	 */
	private static String getValue(String tag, Element element, int pos) {
	    NodeList nodes = element.getElementsByTagName(tag).item(pos).getChildNodes();
	    Node node = nodes.item(0);
	    return node.getNodeValue();
	}
	
	// The feed is fetched from the network, so external entities and DTDs are not resolved
	private static void disableExternalEntities(DocumentBuilderFactory dbFactory) throws ParserConfigurationException {
		// setFeature throws ParserConfigurationException if the parser lacks a feature. Callers
		// catch it and take their failure path, so the feed is then not parsed at all.
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
	}
	
	public static void link() {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			disableExternalEntities(dbFactory);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			String xml = FileIO.readWebpage3("https://modsite.example/popularmod.xml");
			if(xml.equals("")) {
				return;
			}
			InputSource source = new InputSource(new StringReader(xml));
			Document doc = dBuilder.parse(source);
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("channel");
			 for (int i = 0; i < nodes.getLength(); i++) {
				 Node node = nodes.item(i);
		         if (node.getNodeType() == Node.ELEMENT_NODE) {
		        	 Element element = (Element) node;
		        	 Desktop.getDesktop().browse(new URI("https://modsite.example"+getValue("guid",element,0).replaceAll("<a href=\"", "").split("\">")[0]));
		         }
			 }
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	public static void link2() {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			disableExternalEntities(dbFactory);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			String xml = FileIO.readWebpage3("https://modsite.example/popularmod.xml");
			if(xml.equals("")) {
				return;
			}
			InputSource source = new InputSource(new StringReader(xml));
			Document doc = dBuilder.parse(source);
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("channel");
			 for (int i = 0; i < nodes.getLength(); i++) {
				 Node node = nodes.item(i);
		         if (node.getNodeType() == Node.ELEMENT_NODE) {
		        	 Element element = (Element) node;
		        	 Desktop.getDesktop().browse(new URI("https://modsite.example/user/"+getValue("dc:creator",element,0).replaceAll("<a href=\"", "").split("\">")[0]));
		         }
			 }
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	public static void link3() {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			disableExternalEntities(dbFactory);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			String xml = FileIO.readWebpage3("https://modsite.example/popularmod.xml");
			if(xml.equals("")) {
				return;
			}
			InputSource source = new InputSource(new StringReader(xml));
			Document doc = dBuilder.parse(source);
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("channel");
			 for (int i = 0; i < nodes.getLength(); i++) {
				 Node node = nodes.item(i);
		         if (node.getNodeType() == Node.ELEMENT_NODE) {
		        	 Element element = (Element) node;
		        	 // The second description value (position 1) is opened as a full address, with
		        	 // no site prefix added.
		        	 Desktop.getDesktop().browse(new URI(getValue("description",element,1).replaceAll("<a href=\"", "").split("\">")[0]));
		         }
			 }
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	public static String getTextFromPopularMod() {
		try {
			 DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			 disableExternalEntities(dbFactory);
			 DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			 String xml = FileIO.readWebpage3("https://modsite.example/popularmod.xml");
			 if(xml.equals("")) {
				 return "";
			 }
			 InputSource source = new InputSource(new StringReader(xml));
			 Document doc = dBuilder.parse(source);
			 doc.getDocumentElement().normalize();
			 NodeList nodes = doc.getElementsByTagName("channel");
			 for (int i = 0; i < nodes.getLength(); i++) {
				 Node node = nodes.item(i);
		         if (node.getNodeType() == Node.ELEMENT_NODE) {
		        	 Element element = (Element) node;
		        	 return "<html><div style=\"padding-top: 15px; padding-left: 5px; width: 207px;\">Mod of the week:<br>" + "<font size=6>" + getValue("title", element, 1) + "</font>"+
		        			 "<br><br>Minecraft version: " + getValue("link", element, 1).replaceAll("https://modsite.example/", "") + "<br><br>";
		         }
			 }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	
}
