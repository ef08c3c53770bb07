/*
 * Builds a PDF with the iText (com.lowagie) API: a constructor or escribirPDF opens one Document
 * on a file stream, then calls add titles, paragraphs, images, tables and Code 128 barcodes in the
 * order they are made, and finalizar closes it. Page size, margins, header text and watermark sit
 * in fields that escribirPDF reads once before opening, so they must be set before that call. The
 * table builders turn rows of String, Image or Cell entries into cells through the crearCelda
 * overloads, choose alignment with isNumber and shade alternate rows from two shared colours. They
 * also switch the shared alineacion field and set it back to center when they finish without
 * error.
 */
package pdf.CrearPDF;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.Watermark;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Genera documentos PDF con tablas, parrafos, imagenes y codigos de barras.
 */
public class CrearPDFv2 {  

      /**
       * One Document per instance; escribirPDF binds a writer to it, so all later adds go to that
       * single file.
       */
      private Document          documento        = new Document(); 
      /**
       * Letter size until setTamano succeeds with positive sizes.
       */
      private Rectangle         pagina           = new Rectangle(PageSize.LETTER);
      /**
       * Path that escribirPDF writes to; the no-argument constructor keeps this default unless
       * setNombre is called first.
       */
      private String            nombre           = "crearPDF.pdf";
      /**
       * Header text; escribirPDF installs a header only when it is non-empty.
       */
      private String            encabezado       = "";
      private String            pie              = "";  
      /**
       * Image location for the watermark; null means no watermark, and only the image constructor
       * sets it.
       */
      private String            marcaAgua        = null;
      /**
       * Holds the table most recently built by crearTabla or crearSoloTabla; encabezadoTabla uses
       * its own local table instead.
       */
      private Table             tabla       = null;

      /**
       * Background of the header row built by encabezadoTabla.
       */
      private Color             colorEncabezadoTbl = new Color(92, 118, 145);
      /**
       * Shading for even data indexes (the first, third, ... data rows); colorInteractivoDos
       * shades the odd ones.
       */
      private Color             colorInteractivoUno  = new Color(234, 240, 253);
      private Color             colorInteractivoDos  = new Color(194, 215, 231);
      /**
       * Border value applied to every header and data cell, so 0 draws no cell borders.
       */
      private int               bordeTabla = 0;
      private int               espacioCelda = 0;
      private int               espacioTextoCelda = 0;
      /**
       * Horizontal alignment used for header cells in encabezadoTabla; the table builders
       * overwrite it.
       */
      private int               alineacion = Cell.ALIGN_CENTER;
      /**
       * Text colour of header cells, white by default to contrast with colorEncabezadoTbl.
       */
      private Color             fuenteEncabezado = new Color(255,255,255);
      private Color             fuenteTexto = new Color(0,0,0);
      private int               normal = Font.NORMAL;
      private int               bold = Font.BOLD;
      private int               italica = Font.ITALIC;
      private int               boldItalica = Font.BOLDITALIC;
      /**
       * Font family for every font built here except the header, which is always Times Roman at 6
       * points.
       */
      private int               fuente = Font.TIMES_ROMAN;
      /**
       * Table outline colour used only by the two three- and four-argument crearTabla methods.
       */
      private Color             colorBordeTabla = new Color(255, 255, 255);
      /**
       * Only kept for its getter and setter; escribirPDF writes to nombre, not to this path.
       */
      private String            rutaPdf;  
      private int               ancho = 0;
      private int               largo = 0;

      /**
       * Margins in points, copied into the document only inside escribirPDF.
       */
      private int               marginTop = 13;
      private int               marginBottom = 13;
      private int               marginLeft = 13;
      private int               marginRight = 13;

      /**
       * Direct content of the writer, null until escribirPDF opens the document; barCode128 draws
       * through it.
       */
      private PdfContentByte    cb = null; 

      /**
       * Opens nothing, so the caller must set the name and layout and then call escribirPDF before
       * adding content.
       */
      public CrearPDFv2() {
      }

      /**
       * ruta and nombre are joined with no separator, so ruta needs its own trailing one:
       * "salida/" and "reporte" give "salida/reporte.pdf".
       */
      public CrearPDFv2(String nombre, String ruta){
          setNombre(ruta + nombre + ".pdf");
          escribirPDF();
      }

      public CrearPDFv2(String nombre, String ruta, String encabezado){
          // Stored before escribirPDF so that the opening step installs it as the header.
          this.encabezado = encabezado;
          setNombre(ruta + nombre + ".pdf");
          escribirPDF();
      }

      public CrearPDFv2(String nombre, String ruta, String encabezado, int ancho, int largo){
          // With a zero or negative size setTamano returns false and the page stays Letter; the
          // result is ignored here.
          setTamano(ancho, largo);
          this.encabezado = encabezado;
          setNombre(ruta + nombre + ".pdf");
          escribirPDF();
      }

      public CrearPDFv2(String nombre, String ruta, String encabezado, int ancho, int largo, int left, int right, int top, int bottom){
          setTamano(ancho, largo);
          this.encabezado = encabezado;
          setNombre(ruta + nombre + ".pdf");
          // Margins must be set before escribirPDF, which copies them into the document; note the
          // order is left, right, top, bottom.
          setMargenPDF(left, right, top, bottom);
          escribirPDF();
      }

      public CrearPDFv2(String nombre, String ruta, int ancho, int largo){
          setTamano(ancho, largo);
          setNombre(ruta + nombre + ".pdf");
          escribirPDF();
      }

      public CrearPDFv2(String nombre, String ruta, int ancho, int largo, String imagen){
          setTamano(ancho, largo);
          setNombre(ruta + nombre + ".pdf");
          // The path is read by Image.getInstance inside escribirPDF, so an image that can't be
          // loaded makes the whole open fail.
          marcaAgua = imagen;
          this.ancho = ancho;
          this.largo = largo;
          escribirPDF();
      }

      /**
       * Sizes are in points, so setTamano(612, 792) matches Letter, while setTamano(0, 792)
       * returns false and changes nothing.
       */
      public boolean setTamano(int ancho, int largo){
          boolean proceso = false;
          if ( ancho > 0 && largo > 0 ){
            pagina = new Rectangle(ancho, largo);
            proceso = true;
          }
          return proceso;
      }

      public void setNombre(String nombre){
          // The constructors never reach this fallback because they always append ".pdf" to the
          // path.
          if ( nombre == null )
            this.nombre = "sinNombre.pdf";
          else{
            if ( nombre.length() == 0 )
             this.nombre = "sinNombre.pdf";
            else
              this.nombre = nombre;
          }
      }

      /**
       * Only affects a later escribirPDF call; margins already copied into an open document stay
       * as they were.
       */
      public void setMargenPDF(int left, int right, int top, int bottom){
          marginTop     = top;
          marginBottom  = bottom;
          marginLeft    = left;
          marginRight   = right;
      }


      /**
       * Returns true only when the document opened; every failure is printed and leaves the method
       * returning false, with content methods unable to write.
       */
      public boolean escribirPDF(){
              boolean proceso = false;
              FileOutputStream salida = null;
            try {
                  salida = new FileOutputStream(nombre);
                  // The writer must be attached before open, or the document has no output for its
                  // pages.
                  PdfWriter impresora = PdfWriter.getInstance(documento, salida);
                  // Sin contrasenas; solo se permite imprimir
                  impresora.setEncryption(true, null, null, PdfWriter.AllowPrinting);
                  // The watermark is added before open so it applies from the first page on.
                  if ( marcaAgua != null){
                    Watermark waterMark = new Watermark( Image.getInstance(marcaAgua) , 0 ,0 );
                    documento.add( waterMark );
                  }
                  
                  if( encabezado.length() > 0 ){
                     HeaderFooter header = new HeaderFooter(new Phrase(encabezado, new Font(Font.TIMES_ROMAN, 6, bold)), false);
                     documento.setHeader(header); 
                  }

                  // Margins and page size take effect for pages begun after they are set, so
                  // setting them before open makes the first page use them.
                  documento.setMargins(marginLeft, marginRight, marginTop, marginBottom);
                  documento.setPageSize(pagina);
                  documento.addAuthor("Ingeniero Juan Ejemplo - Plataforma Siglo XXI ");
                  documento.addCreator("crearPDF v.2");
                  documento.open();
                  // Direct content exists only once the document is open, which is why cb is
                  // fetched last.
                  cb = impresora.getDirectContent();
                  proceso = true;
            } catch (DocumentException de) {
                  System.out.println("CrearPDF :: DocumentExc :: escribirPdf() " + de);
                  de.printStackTrace();
            } catch (FileNotFoundException fnfe) {
                  System.out.println("CrearPDF :: FileNotFoundExc :: escribirPdf() " + fnfe);
                  fnfe.printStackTrace();
            } catch (Exception e) {
                  System.out.println("CrearPDF :: EXC :: escribirPdf() " + e);
                  e.printStackTrace();
            }

            // A document that did not open leaves no file stream open
            if ( !proceso && salida != null ){
                  try{
                        salida.close();
                  }catch(Exception ce){ }
            }
            return proceso;
      }

      /**
       * Reinstalls the header from the current encabezado, so text changed with setEncabezado
       * after opening reaches pages begun after this call.
       */
      public void setEncabezadoPDF(){
              HeaderFooter header = new HeaderFooter(new Phrase(encabezado, new Font(Font.TIMES_ROMAN, 6, bold)), false);
              documento.setHeader(header); 
              
      }

      
      public void setColorEncabezado(Color color){
          colorEncabezadoTbl = color;
      }

      public Color getColorEncabezado(){
          return colorEncabezadoTbl;
      }

      public void setColorInteractivoUno(Color color){
          colorInteractivoUno  = color;
      }

      public void setAlineacion(int alineacion){
          this.alineacion = alineacion;
      }

      public Color getColorInteractivoUno(Color color){
          return colorInteractivoUno;
      }

      public void setColorInteractivoDos(Color color){
          colorInteractivoDos  = color;
      }

      public Color getColorInteractivoDos(Color color){
          return colorInteractivoDos;
      }

      /**
       * The table builders call these shorthands themselves, so an alignment set before a builder
       * call does not survive it.
       */
      public void setCentrado(){
          alineacion = Cell.ALIGN_CENTER;
      }

      public void setIzquierda(){
          alineacion = Cell.ALIGN_LEFT;
      }

      public void setDerecha(){
          alineacion = Cell.ALIGN_RIGHT;
      }

      public void setArriba(){
          alineacion = Cell.ALIGN_TOP;
      }

      public void setAbajo(){
          alineacion = Cell.ALIGN_BOTTOM;
      }
      
      public int getAlineacion(){
          return  alineacion;
      }

      

      /**
       * Adds the table from encabezadoTabla with borde as its border.
       */
      public void crearTabla(String[] encabezado, ArrayList datos, int borde){
              try{
                    // Builds the table through encabezadoTabla; a null result, meaning the build
                    // failed, adds nothing.
                    tabla = encabezadoTabla(encabezado, datos);
                    if ( tabla != null ){
                       // This border is the table outline; cell borders come from bordeTabla.
                       tabla.setBorder(borde);
                       documento.add(tabla);
                    }
              }catch(Exception e ){
                   System.out.println( e );
              }
        }

      /**
       * Builds the header row and the data rows without adding the table to the document. Returns
       * null if the table can't be built.
       */
      public Table encabezadoTabla(String[] encabezado, ArrayList datos){
                      ArrayList fila = null;
                      Table tabla = null;
              try{  
                    // One extra row holds the header: 3 header names and 5 data rows give a
                    // 3-column, 6-row table.
                    tabla = new Table(encabezado.length, datos.size() + 1);
                    // Rows shorter than the header are padded with empty cells instead of leaving
                    // gaps.
                    tabla.setAutoFillEmptyCells(true);
                    tabla.setWidth(100f);
                    tabla.setCellpadding(1);
                    tabla.setCellsFitPage(true);

                    Cell tmpCell = null;
                    // Point takes row then column, so header name i goes to row 0, column i.
                    for( int i = 0; i < encabezado.length; i++ ){
                            tmpCell = crearCelda(encabezado[i], fuenteEncabezado, bold);
                            tmpCell.setBackgroundColor(colorEncabezadoTbl);
                            tmpCell.setBorder(bordeTabla);
                            // Uses the alignment in force when the method is entered, before
                            // setIzquierda below changes it.
                            tmpCell.setHorizontalAlignment(getAlineacion());
                            tmpCell.setWidth("40");
                            tabla.addCell(tmpCell, new Point(0, i));
                    } 

                    tmpCell = null;
                    // Data cells set their own horizontal alignment, so this only changes the
                    // shared field until setCentrado runs.
                    setIzquierda();
                    for( int i = 0; i < datos.size(); i++ ){
                       fila = (ArrayList)datos.get(i);
                        for( int j = 0; j < fila.size(); j++ ){
                           // Entries are matched as String or Cell by exact runtime class name,
                           // so their subclasses are not matched, or as any kind of Image.
                           if ( fila.get(j).getClass().getName().equals("java.lang.String") ){
                             // Numeric text such as "12.50" is right-aligned; "12,50" fails
                             // parsing and is left-aligned.
                             tmpCell = crearCelda((String)fila.get(j), fuenteTexto, normal);
                             if ( isNumber((String)fila.get(j)))
                                tmpCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                             else
                                tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);

                           }
                           else if ( fila.get(j) instanceof Image){
                             tmpCell = crearCelda((Image)fila.get(j));
                             tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                           }
                           else if( fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                              // A caller's Cell is used as is, but its background and border are
                              // overwritten just below.
                              tmpCell = (Cell)fila.get(j);
                           }
                            // Data index 0, which sits in table row 1, gets colorInteractivoUno,
                            // and index 1 gets colorInteractivoDos.
                            if ( i%2 == 0 )
                                tmpCell.setBackgroundColor(colorInteractivoUno);
                            else
                                tmpCell.setBackgroundColor(colorInteractivoDos);

                            tmpCell.setBorder(bordeTabla);
                            tabla.addCell(tmpCell, new Point( i+ 1, j)); // posiciona los datos a partir de la fila 1 (0 es el encabezado)
                        }

                        
                    }
                   setCentrado();
              }catch(Exception e ){
                   System.out.println( e );  
                   // Any exception, including one from a null entry whose getClass call fails,
                   // prints and returns null.
                   tabla = null;
              }
              return tabla;
        }

      /**
       * Builds a table with no header row, width anchoTabla as a percentage, and adds it to the
       * document straight away.
       */
      public void crearSoloTabla(ArrayList datos, int borde, int columnas, int anchoTabla){
              ArrayList fila = null;
              Cell tmpCell = null;
               try{
                     // Row count equals the number of data rows because positions start at row 0.
                     this.tabla           = new Table(columnas, datos.size());
                     this.tabla.setWidth(anchoTabla);
                     this.tabla.setTableFitsPage(true);
                     this.tabla.setCellpadding(1);
                     this.tabla.setCellsFitPage(true);
                     this.tabla.setBorder(borde);
                     this.tabla.setAlignment( Table.ALIGN_LEFT );
                     setIzquierda();
                     for( int i = 0; i < datos.size(); i++ ){
                         fila = (ArrayList)datos.get(i);
                         for( int j = 0; j < fila.size(); j++ ){
                             if ( fila.get(j).getClass().getName().equals("java.lang.String") ){
                               tmpCell = crearCelda((String)fila.get(j), fuenteTexto, normal);
                                  // Both branches left-align, so every text cell here is
                                  // left-aligned whether or not it parses as a number.
                                  if ( isNumber((String)fila.get(j)))
                                   tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                  else
                                   tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                             }
                            else if ( fila.get(j) instanceof Image){
                               tmpCell = crearCelda((Image)fila.get(j));
                               tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                            }
                            else if( fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                                 tmpCell = (Cell)fila.get(j);
                            }

                            if ( i%2 == 0 )
                                tmpCell.setBackgroundColor(colorInteractivoUno);
                            else
                                tmpCell.setBackgroundColor(colorInteractivoDos);

                            tmpCell.setBorder(bordeTabla);
                            // Every cell here is aligned to the bottom of its row, images
                            // included.
                            tmpCell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
                            this.tabla.addCell(tmpCell, new Point( i, j)); //posiciona a partir de 0
                        }
                     }
                     setCentrado();
                    documento.add(this.tabla);
               }catch(Exception e ){
                    System.out.println( e );
               }
      }


      /**
       * Closing finishes the PDF; content added after this call is not written.
       */
      public void finalizar(){
            documento.close();
      }


      /**
       * Adds a table built elsewhere, for example by encabezadoTabla or the four-argument
       * crearTabla, and returns false if adding throws.
       */
      public boolean setTabla(Table tabla){
         boolean estado = false;
           try {   
               estado = documento.add(tabla);
           } catch (Exception e) {
                  System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: setTabla(Table tabla) ::: EXC :: " + e);
                  e.printStackTrace();
             }

           return estado;
      }           
           
      /**
       * Plain text cell at 8 points: spans are set only when above 1, the background is white,
       * there is no border, and numeric text is right-aligned.
       */
      public Cell crearCelda( String texto, int colSpan, int rowSpan ){
          Cell celda = null;
          try{
             celda = new Cell(new Phrase(texto, new Font(fuente, 8, normal,fuenteTexto) ));          
               if (  colSpan > 1 )
                  celda.setColspan(colSpan);
              if ( rowSpan > 1 )
                  celda.setRowspan(rowSpan);           
              celda.setBackgroundColor(new Color(255,255,255));
              celda.setBorder(0);
              // The cell width is passed as the string "99".
              celda.setWidth("99");
              celda.setVerticalAlignment(Cell.ALIGN_MIDDLE);
              if ( isNumber(texto))
                  celda.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                else
                  celda.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  
          }catch(Exception e ){
             System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String, int, int) ::: EXC :: " + e);
             e.printStackTrace();
          }
          return celda;
          
      }      
       
      /**
       * Same layout as the three-argument version, but with the caller's font size, style and
       * colour.
       */
      public Cell crearCelda( String texto, int colSpan, int rowSpan, int tamanoFuente, int estilo, Color color ){
          Cell celda = null;
          try{
             celda = new Cell(new Phrase(texto, new Font(fuente, tamanoFuente, estilo,color) ));          
               if (  colSpan > 1 )
                  celda.setColspan(colSpan);
              if ( rowSpan > 1 )
                  celda.setRowspan(rowSpan);           
              celda.setBackgroundColor(new Color(255,255,255));
              celda.setBorder(0);
              celda.setWidth("99");
              celda.setVerticalAlignment(Cell.ALIGN_MIDDLE);
              if ( isNumber(texto)){
                  celda.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                
              }
                else
                  celda.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  
          }catch(Exception e ){
             System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String, int, int) ::: EXC :: " + e);
             e.printStackTrace();
          }
          return celda;
          
      } 
      
      
      /**
       * The alineacion parameter shadows the field and replaces the numeric check; no background
       * is set, unlike the other span overloads.
       */
      public Cell crearCelda( String texto, int colSpan, int rowSpan, int alineacion ){
          Cell celda = null;
          try{
             celda = new Cell(new Phrase(texto, new Font(fuente, 8, normal,fuenteTexto) ));          
               if (  colSpan > 1 )
                  celda.setColspan(colSpan);
              if ( rowSpan > 1 )
                  celda.setRowspan(rowSpan);           
              celda.setHorizontalAlignment(alineacion);
              celda.setBorder(0); 
              celda.setWidth("99");
              celda.setVerticalAlignment(Cell.ALIGN_MIDDLE);
          }catch(Exception e ){
             System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String, int, int) ::: EXC :: " + e);
             e.printStackTrace();
          }
          return celda;
          
      } 
      
      /**
       * Used by all the table builders; sets only the font and the numeric-based alignment,
       * leaving border and background to the caller.
       */
      public Cell crearCelda( String texto, Color color, int estilo ){
          Cell celda = null;
          try{
             celda = new Cell(new Phrase(texto, new Font(fuente,8, estilo, color) ));          
             // isNumber(null) throws NullPointerException, which the catch below prints, leaving a
             // null cell.
             if ( isNumber(texto))
                  celda.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              else
                  celda.setHorizontalAlignment(Cell.ALIGN_LEFT);
          }catch(Exception e ){
             System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String) ::: EXC :: " + e);
             e.printStackTrace();
          }
          return celda;
          
      }  

      /**
       * Image cell with optional spans, no border and vertical centring.
       */
      public Cell crearCelda(Image imagen, int colSpan, int rowSpan ){
          Cell celda = null;
          try{
              celda = new Cell(imagen);
               if (  colSpan > 1 )
                  celda.setColspan(colSpan);
              if ( rowSpan > 1 )
                  celda.setRowspan(rowSpan);

              celda.setBorder(0);
              celda.setWidth("99");
              celda.setVerticalAlignment(Cell.ALIGN_MIDDLE);
          }catch(Exception e ){
             System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(Image, int, int) ::: EXC :: " + e);
             e.printStackTrace();
          }
          return celda;
      }

      /**
       * Only clears the border; the table builders set its alignment.
       */
      public Cell crearCelda(Image imagen ){
          Cell celda = null;
          try{
              celda = new Cell(imagen);
              celda.setBorder(0);
          }catch(Exception e ){
             System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(Image) ::: EXC :: " + e);
             e.printStackTrace();
          }
          return celda;
      }

      /**
       * Wraps the phrase with no styling, keeping whatever font the phrase carries.
       */
      public Cell crearCelda(Phrase phrase ){
          Cell celda = null;
          try{
              celda = new Cell(phrase);
          }catch(Exception e ){
             System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(Image) ::: EXC :: " + e);
             e.printStackTrace();
          }
          return celda;
      }


      public Color getColorBordeTabla() {
          return colorBordeTabla;
      }

      public void setColorBordeTabla(Color colorBordeTabla) {
          this.colorBordeTabla = colorBordeTabla;
      }

      public String getRutaPdf() {
          return rutaPdf;
      }

      public void setRutaPdf(String rutaPdf) {
          this.rutaPdf = rutaPdf;
      }

      /**
       * Normal 8-point text in the current family, added as its own paragraph.
       */
      public void setParrafo(String parrafo){
           try{
                Phrase frase = new Phrase( parrafo, new Font(fuente,8 , normal) );
                documento.add(new Paragraph(frase));
           }catch(DocumentException e){
               System.out.println(e);
           }
      }


      /**
       * Bold text at the given size, e.g. setParrafo("Total", 12) for a 12-point bold paragraph.
       */
      public void setParrafo(String parrafo, int tamano){
           try{
                Phrase frase = new Phrase( parrafo, new Font(fuente, tamano, bold) );
                documento.add(new Paragraph(frase));
           }catch(DocumentException e){
               System.out.println(e);
           }
      }

      /**
       * A title is a bold 10-point paragraph in the current font family.
       */
      public void setTitulo(String titulo){
           try{
                Phrase frase = new Phrase( titulo, new Font(fuente,10 , bold) );
                documento.add(new Paragraph(frase));
           }catch(DocumentException e){
               System.out.println(e);
           }
      }

      /**
       * Any error while adding the image is swallowed without a message.
       */
      public void setImagen(Image imagen){
           try{ 
                documento.add(imagen);
           }catch(Exception e){ }
      }

      /**
       * Starts a new page; errors are ignored.
       */
      public void setNuevaPagina(){
           try{
                documento.newPage();
           }catch(Exception e){}
      }

      
      public void setFuente(int fuente){
          this.fuente = fuente;
      }
   
      /**
       * Adds an 8-point paragraph holding only a newline, giving one blank line.
       */
      public void setSalto(){
          setParrafo("\n");
      }
   
      public void setFuenteEncabezado(Color color){
         fuenteEncabezado = color;
      }

      /**
       * Accepts anything Double.parseDouble accepts, so "1e3", "-4" and " 7 " count as numbers and
       * "1,5" does not; a null argument throws NullPointerException instead of returning false.
       */
      public boolean isNumber(String dato){
          boolean proceso = false;
          try{
              Double.parseDouble(dato);
              proceso = true;
          }catch(NumberFormatException ne){
             proceso = false;
          }
          return proceso;
      }
      
      /**
       * Builds a table with col columns, positioned from row 0, outlined in colorBordeTabla, and
       * adds it to the document.
       */
      public void crearTabla(ArrayList datos, int col, int borde){
              ArrayList fila = null;
              Cell tmpCell = null;
              try{
                      this.tabla = new Table(col, datos.size());
                      this.tabla.setWidth(100);
                      this.tabla.setCellpadding(1);
                      this.tabla.setCellspacing(1);
                      this.tabla.setBorder(borde);
                      // borde serves both as the side mask and as the outline width, so 0 gives no
                      // outline at all.
                      this.tabla.setBorderWidth(borde);
                      this.tabla.setBorderColor(colorBordeTabla);
                      this.tabla.setAlignment( Table.ALIGN_LEFT );
                      setCentrado();
                      // No row shading is applied here, and any error is printed, in which case
                      // nothing is added.
                      for( int i = 0; i < datos.size(); i++ ){
                         fila = (ArrayList)datos.get(i);
                          for( int j = 0; j < fila.size(); j++ ){
                              // Null entries are skipped and their positions left empty, unlike
                              // the header builder, where a null entry stops the build.
                              if ( fila.get(j) != null ){
                                  if ( fila.get(j).getClass().getName().equals("java.lang.String") ){
                                    tmpCell = crearCelda((String)fila.get(j), fuenteTexto, normal);
                                       if ( isNumber((String)fila.get(j)))
                                        tmpCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                       else
                                        tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                  }
                                 else if ( fila.get(j) instanceof Image){
                                    tmpCell = crearCelda((Image)fila.get(j));
                                   tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                                }
                                 else if( fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                                      tmpCell = (Cell)fila.get(j);
                                 }

                                 this.tabla.addCell(tmpCell, new Point( i, j)); //posiciona a partir de 0
                              }
                          }
                      }
                      setCentrado();
                      documento.add(this.tabla);
                }catch(Exception e ){
                     System.out.println( e );
                }
       }

       /**
        * Fills the caller's table and does not add it to the document, so the caller adds it
        * afterwards, for example through setTabla.
        */
       public void crearTabla(ArrayList datos, int col, int borde, Table tabla){
              ArrayList fila = null;
              Cell tmpCell = null;
              try{   
                      // this.tabla is replaced by a new empty table that the rest of this method
                      // does not use.
                      this.tabla = new Table(col, datos.size());
                      tabla.setWidth(100);
                      tabla.setTableFitsPage(true);
                      // Padding of 2 and a default vertical centring distinguish this layout from
                      // the three-argument version.
                      tabla.setCellpadding(2);
                      tabla.setCellspacing(1);
                      tabla.setCellsFitPage(true);
                      tabla.setBorder(borde);
                      tabla.setBorderColor(colorBordeTabla);
                      tabla.setAlignment( Table.ALIGN_LEFT );
                      tabla.setDefaultVerticalAlignment(Cell.ALIGN_MIDDLE);
                      setCentrado();
                      for( int i = 0; i < datos.size(); i++ ) {
                         fila = (ArrayList)datos.get(i);
                          for( int j = 0; j < fila.size(); j++ ){
                              if ( fila.get(j) != null ){
                                  if ( fila.get(j).getClass().getName().equals("java.lang.String") ){
                                    tmpCell = crearCelda((String)fila.get(j), fuenteTexto, normal);
                                    if ( isNumber((String)fila.get(j)))
                                       tmpCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                    else
                                       tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                  } 
                                 else if ( fila.get(j) instanceof Image){
                                    tmpCell = crearCelda((Image)fila.get(j));
                                   tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                                   // Image cells override the middle default and sit at the top of
                                   // their row.
                                   tmpCell.setVerticalAlignment(Cell.ALIGN_TOP);
                                }
                                 else if( fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                                      tmpCell = (Cell)fila.get(j);
                                 }
                                 // las celdas se agregan a la tabla recibida, no a this.tabla
                                 tabla.addCell(tmpCell, new Point( i, j)); //posiciona a partir de 0
                              }
                          }
                      }
                      setCentrado();
                }catch(Exception e ){
                     System.out.println( e );
                }
                 
       }

      /**
       * Draws a Code 128 symbol with its text beneath through cb, so it needs an open document;
       * the null colours leave the library defaults.
       */
      public  Image barCode128(String dato){
            Barcode128 code128 = new Barcode128();
            code128.setCode(dato);
            Image barCode = code128.createImageWithBarcode(cb, null, null);
            return barCode;
      }

      public void setBarCode128(String dato){
            // A single-column table, full width and borderless, centres the barcode on its own
            // line.
            PdfPTable table = new PdfPTable(1);
         try{
            table.setWidthPercentage(100);
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            // Every cell gets a fixed height of 70 points, so the barcode row is always that tall.
            table.getDefaultCell().setFixedHeight(70f);

            // Wrapping the image in a Chunk with zero offsets places it inline in the phrase,
            // inside the default cell.
            table.addCell(new Phrase( new Chunk(barCode128(dato),0,0)) );
            documento.add(table);
        }catch(DocumentException de){
            System.out.println("DocumentException ::: " + de );
            de.printStackTrace();
        }
           
      }

      public String getEncabezado() {
          return encabezado;
      }

      /**
       * Only stores the text; it reaches the document through escribirPDF or setEncabezadoPDF.
       */
      public void setEncabezado(String encabezado) {
          this.encabezado = encabezado;
      }

      public void setPiePagina(String piePagina){
          // The true flag makes this a numbered footer, so the page number follows the text, and
          // it is drawn with no border.
          HeaderFooter footer = new HeaderFooter (new Phrase(piePagina), true);
          footer.setBorder (Rectangle.NO_BORDER);
          documento.setFooter(footer);
      }
}
