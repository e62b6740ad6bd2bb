/*
 * Wraps one DOM document that is loaded from a raw resource, an asset, a file under the app data
 * folder or a stream, or made empty with New(), and then read, edited and written back. The
 * document lives in m_pXMLDoc, which every other method reads, so one of the OpenFile,
 * OpenFileAsset or New methods must succeed first. Lookups take slash paths starting with "//" and
 * match element names without regard to case. SaveFile() writes to m_szFile, which only the
 * file-name overloads of OpenFile and New(String) set.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLHandler {
	/**
	 * Full path built from the app data folder and a file name; SaveFile() with no argument writes
	 * here, and it stays null if no file-name overload has run.
	 */
	public String		m_szFile;
	/**
	 * Null until a load or New succeeds.
	 */
	public Document		m_pXMLDoc;
	public Context		m_Context;
	
	public XMLHandler( Context pContext ) {
		m_Context = pContext;
		m_pXMLDoc = null;
	}
	
	/**
	 * Parses a raw resource by ID; normalize() merges adjacent text nodes so that getNodeValue,
	 * which reads only the first child, sees the whole text. On failure m_pXMLDoc keeps whatever
	 * it held before.
	 */
	public boolean OpenFile( int nFileID ) {
		boolean bSuccess = false;
	
		try {
			InputStream ins = m_Context.getResources().openRawResource( nFileID );

			DocumentBuilderFactory pFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = pFactory.newDocumentBuilder();
			m_pXMLDoc = builder.parse( ins, null );
			m_pXMLDoc.getDocumentElement().normalize();
		
			ins.close();
			bSuccess = true;
		} catch( Throwable t ) {
			System.out.println( "OpenFile() Exception!" );
		}
		
		return bSuccess;
	}
	
	/**
	 * Same as the resource overload but reads from the assets folder by name.
	 */
	public boolean OpenFileAsset( String szAsset ) {
		boolean bSuccess = false;
	
		AssetManager pAssets = m_Context.getAssets();
	
		try {
			InputStream ins = null;
			ins = pAssets.open( szAsset );
			DocumentBuilderFactory pFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = pFactory.newDocumentBuilder();
			m_pXMLDoc = builder.parse( ins, null );
			m_pXMLDoc.getDocumentElement().normalize();
			ins.close();
			bSuccess = true;
		} catch( Throwable t ) {
			System.out.println( "OpenFileAsset(" + szAsset + ") Exception!" );
		}
		
		return bSuccess;
	}

	/**
	 * Unlike the resource overloads, a failed parse here clears m_pXMLDoc, so getRoot() then
	 * returns null.
	 */
	public boolean OpenFile( String szFile ) {
		m_szFile = Common.FileGetAppData( m_Context ) + "/" + szFile;
	
		boolean bSuccess = false;
		try {
			FileInputStream fis = new FileInputStream( m_szFile );
			DocumentBuilderFactory pFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = pFactory.newDocumentBuilder();
			m_pXMLDoc = builder.parse( fis, null );
			m_pXMLDoc.getDocumentElement().normalize();
		
			fis.close();
			bSuccess = true;
		} catch( Exception t ) {
			System.out.println( "OpenFile2() Exception!" );
			m_pXMLDoc = null;
		}
		
		return bSuccess;
	}
	
	/**
	 * The stream is not closed here, so the caller keeps ownership of it.
	 */
	public boolean OpenFile( InputStream ins ) {

		boolean bSuccess = false;
	
		try {
			DocumentBuilderFactory pFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = pFactory.newDocumentBuilder();
			m_pXMLDoc = builder.parse( ins, null );
			m_pXMLDoc.getDocumentElement().normalize();
		
			bSuccess = true;
		} catch( Exception t ) {
			System.out.println( "OpenFile3() Exception!" );
			m_pXMLDoc = null;
		}
		
		return bSuccess;
	}

	/**
	 * m_szFile is set before anything else, so a later SaveFile() targets this path even when a
	 * new empty document is made. If the file is missing, bNew decides between an empty in-memory
	 * document and returning false; if parsing fails and bNew is true, the broken content is
	 * replaced by an empty document.
	 */
	public boolean OpenFile( String szFile, boolean bNew ) {
		m_szFile = Common.FileGetAppData( m_Context ) + "/" + szFile;
	
		boolean bSuccess = false;
		try {
			if( ! Common.FileExists( szFile, m_Context ) ) {
				if( bNew )
					bSuccess = New( szFile );
				return bSuccess;
			}
		
			FileInputStream fis = new FileInputStream( m_szFile );
			DocumentBuilderFactory pFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = pFactory.newDocumentBuilder();
			m_pXMLDoc = builder.parse( fis, null );
			m_pXMLDoc.getDocumentElement().normalize();
		
			fis.close();
			bSuccess = true;
		} catch( Throwable t ) {
			System.out.println( "OpenFile2() Exception!" );
			if( bNew )
				bSuccess = New( szFile );
		}

		return bSuccess;
	}
	
	/**
	 * The new document has no root, so getRoot() returns null until addRoot is called.
	 */
	public boolean New() {
		boolean bSuccess = false;
	
		try {
			DocumentBuilderFactory pFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder pBuilder = pFactory.newDocumentBuilder();
			m_pXMLDoc = pBuilder.newDocument();
			
			bSuccess = true;
		} catch( Throwable t ) {
			System.out.println( "CertificateNew() Exception!" );
		}
		return bSuccess;
	}
	
	public boolean New( String szFile ) {
		m_szFile = Common.FileGetAppData( m_Context ) + "/" + szFile;
		return New();
	}
	
	/**
	 * A document allows only one root element, so a second call fails with a DOM exception.
	 */
	public void addRoot( String szName ) {
		Element pElement = m_pXMLDoc.createElement( szName );
		m_pXMLDoc.appendChild( pElement );
	}
	
	public Node getRoot() {
		if( m_pXMLDoc == null )
			return null;
		else
			return m_pXMLDoc.getDocumentElement();
	}
	
	public boolean hasChildNodes() {
		if( m_pXMLDoc == null )
			return false;
		else
			return m_pXMLDoc.hasChildNodes();
	}

	/**
	 * Resolves a "//a/b/c" path one name per level, taking the first matching child at each step.
	 * For example, with root "settings" and path "//settings/user", "settings" is not a child of
	 * the root and is skipped, and "user" is then found among the root's children and returned. A
	 * path equal to the root's name returns the root itself.
	 */
	public Node getNodeFromPath( String szPath ) {
		Node pCurrentNode = getRoot();
	
		if( pCurrentNode == null )
			return null;
		if( ! szPath.startsWith( "//" ) )
			return null;
			
		szPath = szPath.substring( 2 );
		
		if( szPath.equalsIgnoreCase( getRoot().getNodeName() ) )
			return getRoot();
		
		// a part of the path that isn't found is skipped
		String pPaths[] = szPath.split( "/" );
		for( int nIndex = 0 ; nIndex< pPaths.length; nIndex++ ) {
			String szSearchPath = pPaths[ nIndex ];
			
			NodeList pRoot = pCurrentNode.getChildNodes();

			for( int nChild = 0; nChild < pRoot.getLength(); nChild++ ) {
				Node pChild = pRoot.item( nChild );
				
				if( ! pChild.getNodeName().equalsIgnoreCase( szSearchPath ) )
					continue;

				// Returns null when the last name is not found at the current level.
				if( nIndex == pPaths.length - 1 ) // at the last part of the path?
					return pChild;
			
				pCurrentNode = pChild;
				break;
			}
		}
	
		return null;
	}

	/**
	 * Collects every child with the last name of the path, below the node that the rest of the
	 * path resolves to, and returns an empty list rather than null.
	 */
	public XMLNodeList getNodesFromPath( String szPath ) {
		XMLNodeList pList = new XMLNodeList();
		Node pCurrentNode = getRoot();
	
		if( pCurrentNode == null )
			return pList;
		if( ! szPath.startsWith( "//" ) )
			return pList;
			
		String szSearchPath = szPath.substring( 2 );
	
		// For "//a/b/c", nPos is 3 within "a/b/c", so the parent path is "//a/b" and the name
		// searched is "c"; with no slash, the root's own children are searched.
		int nPos = szSearchPath.lastIndexOf( "/" );
		if( nPos != -1 ) {
			pCurrentNode = getNodeFromPath( szPath.substring( 0, nPos + 2 ) );
			if( pCurrentNode == null )
				return pList;
			
			szSearchPath = szPath.substring( 2 + nPos + 1 );
		}			
	
		NodeList pNodeList = pCurrentNode.getChildNodes();
    	
		for( int nInfo = 0; nInfo < pNodeList.getLength(); nInfo++ ) {
			Node pInfo = pNodeList.item( nInfo );	
			if( pInfo.getNodeName().equalsIgnoreCase( szSearchPath ) )
				pList.addItem( pInfo );
		}
	
		return pList;
	}
	
	public Element createElement( String szName ) {
		if( m_pXMLDoc == null )
			return null;
		return m_pXMLDoc.createElement( szName );
	}

	/**
	 * No null check here or in appendChild, so a document must already be loaded or created.
	 */
	public Text createTextNode( String szText ) {
		return m_pXMLDoc.createTextNode( szText );
	}
	
	public void appendChild( Element pElement ) {
		m_pXMLDoc.appendChild( pElement );
	}
	
	/**
	 * Splits off the last name as the element whose text is wanted; the part before it, for
	 * example "//a/b" from "//a/b/name", must resolve through getNodeFromPath.
	 */
	public String getNodeValueFromPath( String szPath ) {
		int nPos = szPath.lastIndexOf( "/" );
		if( nPos == -1 )
			return "";
		
		String szSection = szPath.substring( nPos + 1 );
	
		Node pSection = getNodeFromPath( szPath.substring( 0, nPos ));
		if( pSection == null )
			return "";
		return getNodeValue( szSection, pSection );
	}
	
	/**
	 * The loop does not stop at a match, so with duplicate names the last one wins. Per DOM, a
	 * first child that is an element yields null rather than text.
	 */
	public String getNodeValue( String szName, Node pRoot ) {
		String szValue = "";
		
		if( pRoot == null )
			return "";
			
		NodeList pChildren = pRoot.getChildNodes();
		for( int nIndex = 0; nIndex < pChildren.getLength(); nIndex++ ) {
			Node pInfo = pChildren.item( nIndex );	
			if( pInfo.getNodeName().equalsIgnoreCase( szName ) ) {
				NodeList pInfoChildren = pInfo.getChildNodes();

				if( pInfoChildren.getLength() > 0 )
					szValue = pInfoChildren.item( 0 ).getNodeValue();
			}
		}
	
		return szValue;
	}
	
	/**
	 * Updates only the first matching child: it overwrites that child's first node value or adds a
	 * text node when it is empty; with no match, a new element holding the text is appended to
	 * pRoot.
	 */
	public void setNodeValue( String szName, String szValue, Node pRoot ) {
		if( m_pXMLDoc == null || pRoot == null )
			return;
			
		boolean bSet = false;
			
		// See if the node exists
		NodeList pChildren = pRoot.getChildNodes();
		for( int nIndex = 0; nIndex < pChildren.getLength(); nIndex++ ) {
			Node pInfo = pChildren.item( nIndex );	
			if( pInfo.getNodeName().equalsIgnoreCase( szName ) ) {
				NodeList pInfoChildren = pChildren.item( nIndex ).getChildNodes();
				if( pInfoChildren.getLength() != 0 )
					pInfoChildren.item( 0 ).setNodeValue( szValue );
				else {
					Text pInfoTextElement = m_pXMLDoc.createTextNode( szValue );
					pChildren.item( nIndex ).appendChild( pInfoTextElement );
				}
				bSet = true;
				break;
			}
		}
	
		if( ! bSet ) {
			Element pElement = m_pXMLDoc.createElement( szName );
			pRoot.appendChild( pElement );
			Text pTextElement = m_pXMLDoc.createTextNode( szValue );
			pElement.appendChild( pTextElement );
		}
	}
	
	public boolean SaveFile() {
		return SaveFile( m_szFile );
	}
	
	/**
	 * Serializes with an XML declaration and replaces any existing file content; any exception,
	 * including a null path, makes it return false.
	 */
	public boolean SaveFile( String szFile ) {
		Common.DebugPrint( "SaveFile(" + szFile + ")" );
		
		boolean bSuccess = false;
		
		try {
	
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();

			transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
			transformer.setOutputProperty( OutputKeys.METHOD, "xml" );
    		transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "no" );
    		transformer.setOutputProperty( OutputKeys.VERSION, "1.0" );
    		transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
    		
			StringWriter sw = new StringWriter();
			StreamResult pStreamResult = new StreamResult( sw );
			DOMSource source = new DOMSource( m_pXMLDoc );
			transformer.transform( source, pStreamResult );
  			
			String szXML = sw.toString();
		
			FileOutputStream fos = new FileOutputStream( szFile );  
			fos.write( szXML.getBytes() );  
			fos.flush();
			fos.close();
		
			bSuccess = true;
		} catch( Exception pException ) {
			System.out.println( "SaveFile() Exception!" );
		}
	
		return bSuccess;	
	}
	
	/**
	 * Only direct children of the root can be removed; DOM throws for any other node. Otherwise it
	 * returns true.
	 */
	public boolean RemoveChild( Node pChild ) {
		Node pRoot = getRoot();
		pRoot.removeChild( pChild );
		return true;
	}
	
	/**
	 * Walks depth first from pRoot, or from the document root when pRoot is null, renaming every
	 * matching descendant; the starting node itself is never renamed.
	 */
	public void RenameAllNodes( Node pRoot, String szSectionFrom, String szSectionTo ) {
		if( getRoot() == null )
			return;
		
		NodeList pRootList;
		if( pRoot == null )
			pRootList = getRoot().getChildNodes();
		else
			pRootList = pRoot.getChildNodes();
			
    	for( int nMain = 0; nMain < pRootList.getLength(); nMain++ ) {
    		Node pNode = pRootList.item( nMain );
    		if( pNode.getNodeName().equalsIgnoreCase( szSectionFrom ) )
				m_pXMLDoc.renameNode( pNode, pNode.getNamespaceURI(), szSectionTo );			
    		RenameAllNodes( pNode, szSectionFrom, szSectionTo );
    	}
	}
	
	/**
	 * Same output settings as SaveFile but without the declaration; returns "" when serialization
	 * fails.
	 */
	public String getXMLString() {
		String szString = "";
		
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();

			transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
			transformer.setOutputProperty( OutputKeys.METHOD, "xml" );
    		transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );
    		transformer.setOutputProperty( OutputKeys.VERSION, "1.0" );
    		transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
   		
			StringWriter sw = new StringWriter();
			StreamResult pStreamResult = new StreamResult( sw );
			DOMSource source = new DOMSource( m_pXMLDoc );
			transformer.transform( source, pStreamResult );
  			
			szString = sw.toString();
		} catch( Exception pException ) {
			System.out.println( "OutputXMLFile() Exception!" );
		}

		return szString;				
	}
	
	/**
	 * szPath is given without the leading "//", which is added here; only the first matching child
	 * is renamed.
	 */
	public void RenameNode( String szPath, String szSectionFrom, String szSectionTo ) {
		if( m_pXMLDoc == null ) 
			return;
		
		Node pNode = getNodeFromPath( "//" + szPath );
		if( pNode == null )
			return;
			
		NodeList pNodeList = pNode.getChildNodes();
		for( int nInfo = 0; nInfo < pNodeList.getLength(); nInfo++ ) {
			Node pInfo = pNodeList.item( nInfo );
			if( pInfo.getNodeName().equalsIgnoreCase( szSectionFrom ) ) {
				m_pXMLDoc.renameNode( pInfo, pInfo.getNamespaceURI(), szSectionTo );
				return;
			}
		}
	}
}
