package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

/**
 * Builds certificate PDF pages with iText; this part draws page 4, a verification checklist and a
 * deviations table, then fills placeholder tags such as "%1%".
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    ItemCertInfo m_XmlCert = null;

    int m_nPrintMode;

    String m_szFontBack;
    String m_szFontInput;
    float m_fFontSizeBack;
    float m_fFontSizeInput;
    static public int PRINT_MODE_ECONOMY = 2;

    Rectangle m_rcMargins;

    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintAutoNA;
    boolean m_bPrintNA;

    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrTextColour;

    Document m_Document;

    /**
     * Draws page 4. Column widths and positions are in centimetres and are converted to points at
     * 28.3464567 points per cm (72 / 2.54). The method exits with m_bPrintAutoNA set to true
     * whatever it was on entry.
     */
    public void DrawCert_LightingCompletionLarge_Page4( ItemPrintPage printPage)
    {
        //Draw Page 4

        float []fColWid = new float[5];
        // Auto N/A is turned off while the client and installation addresses are drawn, so empty
        // address tags stay blank. It is turned on only around the details and install type tags.
        m_bPrintAutoNA = false;

        String szName = m_XmlCert.CertificateRead( "ClientID4", "Name" );
        // The client address joins Name, Address1, Address2, Address3 and PostCode with ", " and
        // skips empty parts, so no leading or doubled separators appear. For example Name "A",
        // Address1 "", PostCode "X" gives "A, X".
        String szAddress = m_XmlCert.CertificateRead( "ClientID4", "Address1" );
        if ( szAddress.equals(""))
            szAddress = szName;
        else if ( !szName.equals("") )
            szAddress = szName + ", " + szAddress;
        // szName is reused here to hold each further address field in turn. It no longer holds the
        // client name.
        szName = m_XmlCert.CertificateRead( "ClientID4", "Address2" );
        if ( !szName.equals("") )
        {
            if (!szAddress.equals(""))
                szAddress = szAddress + ", ";
            szAddress = szAddress + szName;
        }
        szName = m_XmlCert.CertificateRead( "ClientID4", "Address3" );
        if ( !szName.equals("") )
        {
            if (!szAddress.equals(""))
                szAddress = szAddress + ", ";
            szAddress = szAddress + szName;
        }
        szName = m_XmlCert.CertificateRead( "ClientID4", "PostCode" );
        if ( !szName.equals("") )
        {
            if (!szAddress.equals(""))
                szAddress = szAddress + ", ";
            szAddress = szAddress + szName;
        }
        Draw_TextTag("%1%", szAddress );

        // The installation address is built the same way, but it gathers into szName and uses
        // szAddress as the temporary field.
        szName = m_XmlCert.CertificateRead( "InstallationID4", "Name" );
        szAddress = m_XmlCert.CertificateRead( "InstallationID4", "Address1" );
        if ( !szAddress.equals("") )
        {
            if (!szName.equals(""))
                szName = szName + ", ";
            szName = szName + szAddress;
        }
        szAddress = m_XmlCert.CertificateRead( "InstallationID4", "Address2" );
        if ( !szAddress.equals("") )
        {
            if (!szName.equals(""))
                szName = szName + ", ";
            szName = szName + szAddress;
        }
        szAddress = m_XmlCert.CertificateRead( "InstallationID4", "Address3" );
        if ( !szAddress.equals("") )
        {
            if (!szName.equals(""))
                szName = szName + ", ";
            szName = szName + szAddress;
        }
        szAddress = m_XmlCert.CertificateRead( "InstallationID4", "PostCode" );
        if ( !szAddress.equals("") )
        {
            if (!szName.equals(""))
                szName = szName + ", ";
            szName = szName + szAddress;
        }
        Draw_TextTag( "%2%", szName );

        m_bPrintAutoNA = true;
        Draw_TextTag( "%3%", m_XmlCert.CertificateRead( "Main", "Details7") );

        szName = m_XmlCert.CertificateRead( "Main", "InstallType4" );
        // All three tick tags read the same InstallType4 value; the last argument gives the value
        // that ticks each box.
        Draw_TickTag( "%5%", szName, 1 );
        Draw_TickTag( "%6%", szName, 2 );
        Draw_TickTag( "%7%", szName, 3 );
        m_bPrintAutoNA = false;

        // The checklist has three columns: clause 3.0 cm, recommendations (filled in below), and
        // conformance 1.9 cm. Index 1 is 0 while the sum is taken, so only the fixed columns
        // count.
        fColWid[0] = 3.0f;
        fColWid[1] = 0.0f;
        fColWid[2] = 1.9f;

        float fWidth = 0.0f;
        for ( int nCount = 0; nCount < 3; nCount++ )
            fWidth += fColWid[nCount];
        // The middle column takes the printable width left over. On an A4 page (595 pt) with 0 pt
        // margins this is (595 − 138.9) / 28.35 ≈ 16.09 cm, less 0.12 cm of slack for the 0.05 cm
        // left inset and line widths.
        fColWid[1] = (float)( ( m_Document.getPageSize().getWidth() - ( m_rcMargins.getLeft() + m_rcMargins.getRight() ) - ( fWidth * 28.3464567f ) ) / 28.3464567f );
        fColWid[1] = fColWid[1] - 0.12f;

        float fY = 6.2f;

        // Economy mode draws dashed black lines, 3 on and 7 off. Other modes draw solid lines in
        // the configured line colour.
        if ( m_nPrintMode == PRINT_MODE_ECONOMY )
        {
            Draw_SetLineDash( 3, 7 );
            Draw_SetStrokeColor( 0, 0, 0) ;
        }
        else
        {
            Draw_SetLineDash( 0, 0 );
            Draw_SetStrokeColor( m_clrLineColour );
        }
        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);

        // The table starts 0.05 cm in. Every column loop below starts at the same 0.05 so the
        // header and body borders line up.
        float fX = 0.05f;
        for ( int nCol = 0; nCol < 3; nCol++ )
        {
            // The header row sits at y 5.1 cm and is 1.1 cm tall, which ends exactly at the body
            // start of 6.2 cm.
            Rectangle rcTable = PrintCalculateOffset(fX, 5.1f, fColWid[nCol], 1.1f);

            if ( nCol == 0 )
            {
                // The first header cell is shifted up 0.075 cm to fit three text lines, then moved
                // back so its borders match the other columns.
                Rectangle rcOffset = PrintCalculateIncrease( 0.0f, -0.075f, 0.0f, 0.0f, rcTable );
                Draw_TextRect( "BS 5266-1:2016\nclause\nreference", rcOffset, 1, 1);
                rcTable = PrintCalculateIncrease( 0.0f, 0.075f, 0.0f, 0.0f, rcOffset );
            }
            else if ( nCol == 1 )
                Draw_TextRect( "Recommendations", rcTable, 1, 1);
            else if ( nCol == 2 )
                Draw_TextRect( "System\nConforms", rcTable, 1, 1);
            // When the triangle style is on, the first header cell gets no full top-left corner.
            // Instead it draws a top line from 0.4 cm in, a left line from 0.4 cm down, and a
            // diagonal across the 0.4 × 0.4 cm corner.
            if ( nCol == 0 && m_bPrintTriangleLeft )
            {
                Rectangle rcTriangle = PrintCalculateIncrease( 0.4f, 0.0f, 0.0f, 0.0f, rcTable );
                // The rectangles here seem to store width and height in their right and bottom
                // fields. Lines therefore use left + right for the right edge and top − bottom for
                // the lower edge.
                Draw_Line( rcTriangle.getLeft(), rcTriangle.getTop(), rcTriangle.getLeft() + rcTriangle.getRight(), rcTriangle.getTop() );
                rcTriangle = PrintCalculateIncrease( -0.4f, 0.4f, 0.0f, 0.0f, rcTriangle );
                Draw_Line( rcTriangle.getLeft(), rcTriangle.getTop(), rcTriangle.getLeft(), rcTriangle.getTop() - rcTriangle.getBottom() );

                rcTriangle = PrintCalculateOffset(fX, 5.1f, 0.4f, 0.4f);
                Draw_Line( rcTriangle.getLeft(), rcTriangle.getTop() - rcTriangle.getBottom(), rcTriangle.getLeft() + rcTriangle.getRight(), rcTriangle.getTop() );
            }
            else
            {
                Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom() );
                Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() );
                if ( nCol == 2 )
                    Draw_Line( rcTable.getLeft() + rcTable.getRight(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() - rcTable.getBottom() );
            }

            fX += fColWid[nCol];
        }

        // Body rows start at 6.2 cm. Rows 2, 5, 11, 13 and 16 are 0.8 cm tall, row 7 is 1.8 cm,
        // and the rest are 0.5 cm, for a total of 11.3 cm (ending at 17.5 cm). Row heights must
        // match the length of the recommendation text.
        fY = 6.2f;
        for ( int nRow = 0; nRow < 17; nRow++ )
        {
            float fHeight;
            if ( nRow == 2 || nRow == 5 || nRow == 11 || nRow == 13 || nRow == 16 )
                fHeight = 0.8f;
            else if ( nRow == 7 )
                fHeight = 1.8f;
            else
                fHeight = 0.5f;

            // Row 12 is a section heading spanning the columns, so it gets no shaded answer cell,
            // no inner border before the answer column, and no answer.
            if ( nRow != 12 )
            {
                // The answer column is always shaded with stripe colour 1. On odd rows, when
                // striping is on, stripe colour 2 is painted over it. Fills use width 0 and then
                // restore the 0.5 stroke width and line colour for the borders that follow.
                Rectangle rcStriped = PrintCalculateOffset( fColWid[0] + 0.05f + fColWid[1], fY, fColWid[2], fHeight );
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor( m_clrStiped1Colour );
                Draw_SetFillColor( m_clrStiped1Colour );
                Draw_RectFill( rcStriped );
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor( m_clrLineColour );
            }

            if ( m_bPrintStriped && ( nRow % 2 ) != 0 && nRow != 12 )
            {
                Rectangle rcStriped = PrintCalculateOffset( 0.05f + fColWid[0] + fColWid[1], fY, fColWid[2], fHeight );
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor( m_clrStiped2Colour );
                Draw_SetFillColor( m_clrStiped2Colour );
                Draw_RectFill( rcStriped );
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor( m_clrLineColour );
            }

            fX = 0.05f;
            for ( int nCol = 0; nCol < 3; nCol++ )
            {
                // Clause numbers and the row 12 heading are drawn in bold 9 pt; other cells use
                // the back font size with the input font.
                if ( nCol == 0 || nRow == 12 )
                    Draw_SetFontAndSize(m_szFontInput + "-Bold", 9.0f);
                else
                    Draw_SetFontAndSize(m_szFontInput, m_fFontSizeBack);
                Draw_SetTextColor( m_clrTextColour );

                Rectangle rcTable = PrintCalculateOffset( fX, fY, fColWid[nCol], fHeight );
                Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() );
                if ( nCol == 2 )
                {
                    if ( nRow != 12 )
                        Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom() );
                }
                else
                    Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom() );
                if ( nCol == 2 )
                    Draw_Line( rcTable.getLeft() + rcTable.getRight(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() - rcTable.getBottom() );
                // Only the last row draws a bottom border. Every other row relies on the top
                // border of the row below it.
                if ( nRow == 16 )
                    Draw_Line( rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() - rcTable.getBottom() );

                if ( nCol == 0 )
                {
                    Rectangle rcText = PrintCalculateIncrease( 0.1f, 0.05f, 0.0f, 0.0f, rcTable );
                    if ( nRow == 0 )
                        Draw_TextRect( "4.2", rcText, 0, 4);
                    else if ( nRow == 1 )
                        Draw_TextRect( "8.3.3", rcText, 0, 4);
                    else if ( nRow == 2 )
                        Draw_TextRect( "5.2.9", rcText, 0, 4);
                    else if ( nRow == 3 )
                        Draw_TextRect( "Clause 5", rcText, 0, 4);
                    else if ( nRow == 4)
                        Draw_TextRect( "6.7.1", rcText, 0, 4);
                    else if ( nRow == 5 )
                        Draw_TextRect( "6.7.1", rcText, 0, 4);
                    else if ( nRow == 6 )
                        Draw_TextRect( "Clause 12", rcText, 0, 4);
                    else if ( nRow == 7 )
                        Draw_TextRect( "Clause 12", rcText, 0, 4);
                    else if ( nRow == 8 )
                        Draw_TextRect( "Clause 12", rcText, 0, 4);
                    else if ( nRow == 9 )
                        Draw_TextRect( "8.2", rcText, 0, 4);
                    else if ( nRow == 10 )
                        Draw_TextRect( "8.2.6", rcText, 0, 4);
                    else if ( nRow == 11 )
                        Draw_TextRect( "10.6; 10.7;\nClause 11", rcText, 0, 4);
                    else if ( nRow == 13 )
                        Draw_TextRect( "10.7 and\nClause 12", rcText, 0, 4);
                    else if ( nRow == 14)
                        Draw_TextRect( "Clause 11", rcText, 0, 4);
                    else if ( nRow == 15)
                        Draw_TextRect( "Clause 12", rcText, 0, 4);
                    else if ( nRow == 16)
                        Draw_TextRect( "Clause 6", rcText, 0, 4);
                }
                else if ( nCol == 1 )
                {
                    Rectangle rcText;
                    // Both branches give the same inset: 0.1 cm from the left and 0.2 cm narrower.
                    if ( fHeight == 0.5f )
                        rcText = PrintCalculateIncrease( 0.1f, 0.0f, -0.2f, 0.0f, rcTable );
                    else
                        rcText = PrintCalculateIncrease( 0.1f, 0.0f, -0.2f, 0.0f, rcTable );

                    if ( nRow == 0 )
                        Draw_TextRect("V1 Plans available and correct", rcText, 0, 1);
                    else if ( nRow == 1 )
                        Draw_TextRect("V2 System has a suitable test facility for the application", rcText, 0, 1);
                    else if ( nRow == 2 )
                        Draw_TextRect("V3 All escape route safety signs and fire-fighting equipment location signs, and other safety signs identified from risk assessment, visible with the normal lighting extinguished", rcText, 0, 1);
                    else if ( nRow == 3 )
                        Draw_TextRect("V4 Luminaires correctly positioned and oriented as shown on the plans", rcText, 0, 1);
                    else if ( nRow == 4 )
                        Draw_TextRect("V5 Luminaires conform to BS EN 60598-2-22", rcText, 0, 1);
                    else if ( nRow == 5 )
                        Draw_TextRect("V6 Luminaires have an appropriate category of protection against ingress of moisture or foreign bodies for their location as specified in the system design", rcText, 0, 1);
                    else if ( nRow == 6 )
                        Draw_TextRect("V7 Luminaires tested and found to operate for their full rated duration", rcText, 0, 1);
                    else if ( nRow == 7 )
                        Draw_TextRect("V8 Under test conditions, adequate illumination provided for safe movement on the escape route and the open areas, paths under emergency safety lighting, and operations within high risk task areas (NOTE This can be checked by visual inspection and checking that the illumination from the luminaires is not obscured and that minimum design spacings have been met.)", rcText, 0, 1);
                    else if ( nRow == 8 )
                        Draw_TextRect("V9 After test, the charging indicators operate correctly", rcText, 0, 1);
                    else if ( nRow == 9 )
                        Draw_TextRect("V10 Fire protection of central wiring systems satisfactory", rcText, 0, 1);
                    else if ( nRow == 10 )
                        Draw_TextRect("V11 Emergency circuits correctly segregated from other supplies", rcText, 0, 1);
                    else if ( nRow == 11 )
                        Draw_TextRect("V12 Operation and maintenance instructions together with a suitable log book showing a satisfactory verification test provided for retention and use by the building occupier", rcText, 0, 1);
                    else if ( nRow == 12 )
                        Draw_TextRect("Additional recommendations for verification of an existing installation", rcText, 0, 1);
                    else if ( nRow == 13 )
                        Draw_TextRect("V13 Building occupier and their staff trained on suitable maintenance, testing and operating procedures, or a suitable maintenance contract agreed", rcText, 0, 1);
                    else if ( nRow == 14 )
                        Draw_TextRect("V14 Test records in the log book complete and satisfactory", rcText, 0, 1);
                    else if ( nRow == 15 )
                        Draw_TextRect("V15 Luminaires clean and undamaged with lamps in good condition", rcText, 0, 1);
                    else if ( nRow == 16 )
                        Draw_TextRect("V16 Original design still valid (NOTE If the original design is not available this needs to be recorded as a deviation.)", rcText, 0, 1);
                }
                else if ( nCol == 2 )
                {
                    // VerifyConform holds one character per row, indexed by row number: '1' means
                    // Yes, '2' No, '3' N/A. It must be at least 17 characters long, or charAt
                    // throws for the rows beyond its end. Position 12 is never read. Any other
                    // character prints N/A only when both auto N/A and print N/A are on; auto N/A
                    // is off at this point.
                    String szConform = m_XmlCert.CertificateRead( "Main", "VerifyConform" );
                    if ( nRow != 12 )
                    {
                        if ( szConform.charAt(nRow) == '1' )
                            Draw_TextRect("Yes", rcTable, 1, 1);
                        else if ( szConform.charAt(nRow) == '2' )
                            Draw_TextRect("No", rcTable, 1, 1);
                        else if ( szConform.charAt(nRow) == '3' )
                            Draw_TextRect("N/A", rcTable, 1, 1);
                        else if ( m_bPrintAutoNA && m_bPrintNA )
                            Draw_TextRect("N/A", rcTable, 1, 1);
                    }
                }

                fX += fColWid[nCol];
            }

            fY += fHeight;
        }

        // Deviations
        fColWid[0] = 4.2f;
        fColWid[1] = 0.0f;

        float fColTitleWidth = 0.0f;
        for ( int nCol = 0; nCol < 2; nCol++ )
            fColTitleWidth += fColWid[nCol];
        fColWid[1] = (float)( ( m_Document.getPageSize().getWidth() - ( m_rcMargins.getLeft() + m_rcMargins.getRight() ) - ( fColTitleWidth * 28.3464567f ) ) / 28.3464567f );
        fColWid[1] = fColWid[1] - 0.1f;
        fColTitleWidth = fColTitleWidth + fColWid[1];

        if ( m_nPrintMode == PRINT_MODE_ECONOMY )
        {
            Draw_SetLineDash( 3, 7 );
            Draw_SetStrokeColor( 0, 0, 0) ;
        }
        else
        {
            Draw_SetLineDash( 0, 0 );
            Draw_SetStrokeColor( m_clrLineColour );
        }
        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);

        fX = 0.05f;
        for ( int nCol = 0; nCol < 2; nCol++ )
        {
            // The header sits at y 18.3 cm and is 0.6 cm tall, ending at 18.9 cm where the rows
            // begin.
            Rectangle rcTable = PrintCalculateOffset(fX, 18.3f, fColWid[nCol], 0.6f);

            if ( nCol == 0 )
                Draw_TextRect( "Clause number", rcTable, 1, 1);
            else
                Draw_TextRect( "Details of Deviation", rcTable, 1, 1);
            if ( nCol == 0 && m_bPrintTriangleLeft )
            {
                Rectangle rcTriangle = PrintCalculateIncrease( 0.4f, 0.0f, 0.0f, 0.0f, rcTable );
                Draw_Line( rcTriangle.getLeft(), rcTriangle.getTop(), rcTriangle.getLeft() + rcTriangle.getRight(), rcTriangle.getTop() );
                rcTriangle = PrintCalculateIncrease( -0.4f, 0.4f, 0.0f, 0.0f, rcTriangle );
                Draw_Line( rcTriangle.getLeft(), rcTriangle.getTop(), rcTriangle.getLeft(), rcTriangle.getTop() - rcTriangle.getBottom() );

                rcTriangle = PrintCalculateOffset(fX, 18.3f, 0.4f, 0.4f);
                Draw_Line( rcTriangle.getLeft(), rcTriangle.getTop() - rcTriangle.getBottom(), rcTriangle.getLeft() + rcTriangle.getRight(), rcTriangle.getTop() );
            }
            else
            {
                Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom() );
                Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() );
                if ( nCol == 1 )
                    Draw_Line( rcTable.getLeft() + rcTable.getRight(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() - rcTable.getBottom() );
            }

            fX += fColWid[nCol];
        }

        // The shading covers the whole table: two rows of 0.55 cm, 1.1 cm in all. The dash and
        // stroke settings are then restored because the fill changed them.
        Rectangle rcStriped = PrintCalculateOffset( 0.05f, 18.9f, fColTitleWidth, 1.1f);
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor( m_clrStiped1Colour );
        Draw_SetFillColor( m_clrStiped1Colour );
        Draw_RectFill( rcStriped );

        if ( m_nPrintMode == PRINT_MODE_ECONOMY )
        {
            Draw_SetLineDash( 3, 7 );
            Draw_SetStrokeColor( 0, 0, 0) ;
        }
        else
        {
            Draw_SetLineDash( 0, 0 );
            Draw_SetStrokeColor( m_clrLineColour );
        }
        Draw_SetLineWidth(0.5f);

        fY = 18.9f;
        // Exactly two deviation rows are printed, at positions 0 and 1 of group "4". Any further
        // deviations are not shown here.
        for ( int nRow = 0; nRow < 2; nRow++ )
        {
            // The node may be absent for an empty position. How getNodeValue handles that is left
            // to it.
            Node xmlNode = m_XmlCert.CertificateGetDeviationByPos( "Main", "4", Integer.toString(nRow) );

            if ( m_bPrintStriped && ( nRow % 2 ) != 0 )
            {
                rcStriped = PrintCalculateOffset( 0.05f, fY, fColTitleWidth, 0.55f );
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor( m_clrStiped2Colour );
                Draw_SetFillColor( m_clrStiped2Colour );
                Draw_RectFill( rcStriped );
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor( m_clrLineColour );
            }

            fX = 0.05f;
            for ( int nCol = 0; nCol < 2; nCol++ )
            {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor( m_clrTextColour );

                Rectangle rcTable = PrintCalculateOffset( fX, fY, fColWid[nCol], 0.55f );
                Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom() );
                Draw_Line( rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() );
                if ( nCol == 1 )
                    Draw_Line( rcTable.getLeft() + rcTable.getRight(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() - rcTable.getBottom() );
                if ( nRow == 1 )
                    Draw_Line( rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() - rcTable.getBottom() );

                String szOut;
                if ( nCol == 0 )
                    szOut = m_XmlCert.m_pXMLDoc.getNodeValue("RequirementNo", xmlNode );
                else
                    szOut = m_XmlCert.m_pXMLDoc.getNodeValue("Description", xmlNode );

                Rectangle rcText = PrintCalculateIncrease( 0.1f, 0.0f, -0.1f, 0.0f, rcTable );
                // The description uses multi-line drawing so longer text can wrap; the clause
                // number is drawn on a single line.
                if ( nCol == 0 )
                    Draw_TextRect( szOut, rcText, 0, 1 );
                else
                    Draw_TextMultiLine( szOut, rcText, 0, 1 );

                fX += fColWid[nCol];
            }

            fY += 0.55f;
        }

        Draw_TextTag("%13%", m_XmlCert.CertificateRead( "Main", "Inst1Model") );
        Draw_TextTag("%14%", m_XmlCert.CertificateRead( "Main", "Inst1Serial") );
        Draw_TextTag("%15%", m_XmlCert.CertificateRead( "Main", "Inst2Model") );
        Draw_TextTag("%16%", m_XmlCert.CertificateRead( "Main", "Inst2Serial") );

        // When the engineer name is "N/A", the signature and date tags print "N/A". When the name
        // is empty, both tags are left untouched. Otherwise the signature image named after the
        // engineer is drawn, with the date shown in UK format.
        ItemEngineer engineer = m_XmlCert.GetEngineer( "NameID7" );
        Draw_TextTag("%17%", engineer.szName);
        Draw_TextTag("%18%", engineer.szPosition);

        if ( engineer.szName.equals("N/A") )
        {
            Draw_TextTag( "%19%", "N/A" );
            Draw_TextTag( "%20%", "N/A" );
        }
        else if ( !engineer.szName.equals("") )
        {
            Draw_Signature( "%19%", engineer.szName + ".signature" );
            Draw_TextTag( "%20%", Common.GetDateUK( m_XmlCert.CertificateRead( "Main", "Date7") ) );
        }

        Draw_TextTag( "%8%", m_XmlCert.CertificateRead( "Organisation4", "Name") );

        // Address 1
        String szAddress1 = m_XmlCert.CertificateRead( "Organisation4", "Address1") ;

        String szAddress2 = m_XmlCert.CertificateRead( "Organisation4", "Address2") ;
        if ( !szAddress2.equals("") )
        {
            if ( !szAddress1.equals("") )
                szAddress1 = szAddress1 + "\n";
            szAddress1 = szAddress1 + szAddress2;
        }

        String szAddress3 = m_XmlCert.CertificateRead( "Organisation4", "Address3") ;
        if ( !szAddress3.equals("") )
        {
            if ( !szAddress1.equals("") )
                szAddress1 = szAddress1 + "\n";
            szAddress1 = szAddress1 + szAddress3;
        }
        Draw_TextTag( "%9%", szAddress1 );

        Draw_TextTag( "%10%", m_XmlCert.CertificateRead( "Organisation4", "PostCode") );

        Draw_TextTag( "%11%", m_XmlCert.CertificateRead( "Organisation4", "RegistrationNo") );

        Draw_TextTag( "%12%", m_XmlCert.CertificateRead( "Organisation4", "Telephone") );

        // Auto N/A is restored to on for whatever is drawn after this page.
        m_bPrintAutoNA = true;
    }

}
