/*
 * Builds an encrypted PDF with iText. A constructor with arguments, or an explicit escribirPDF
 * call after the no-argument one, binds a PdfWriter to the output file, applies page size,
 * margins, header and watermark, and opens the document. Callers then append content: paragraphs,
 * titles, images, page breaks, barcodes, and tables built from lists of rows whose entries are
 * Strings, Images or Cells. Table builders share the alineacion field and the striping and border
 * colour fields, and reset alineacion to centred when they finish. Errors are printed and
 * swallowed rather than thrown, so a failure shows up as a false or null return or as missing
 * content, and finalizar must run last to complete the file.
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

public class CrearPDF{

    /**
     * Shared by every method. Only escribirPDF binds it to a file and opens it, so content methods
     * depend on that call having succeeded.
     */
    private Document documento = new Document();
    /**
     * Page size in points, LETTER (612 by 792) by default. It reaches the document only inside
     * escribirPDF.
     */
    private Rectangle pagina = new Rectangle(PageSize.LETTER);
    /**
     * Full output path. The constructors build it as ruta+nombre+".pdf" with nothing in between,
     * so ruta must end in a separator: ruta "out/" and nombre "acta" give "out/acta.pdf".
     */
    private String nombre = "crearPDF.pdf";
    private String encabezado = "";
    private String pie = "";
    /**
     * Image path or URL handed to Image.getInstance; null means no watermark.
     */
    private String marcaAgua = null;
    /**
     * Last table built by crearTabla, crearSoloTabla or the four-argument crearTabla.
     */
    private Table tabla = null;
    private Color colorEncabezadoTbl = new Color(92,118,145);
    /**
     * Background for data rows with an even index in datos; colorInteractivoDos covers the odd
     * ones.
     */
    private Color colorInteractivoUno = new Color(234,240,253);
    private Color colorInteractivoDos = new Color(194,215,231);
    /**
     * Border value applied to every header and data cell by the table builders; 0 draws no cell
     * borders.
     */
    private int bordeTabla = 0;
    private int espacioCelda = 0;
    private int espacioTextoCelda = 0;
    /**
     * Shared alignment given to header cells by encabezadoTabla. The table builders overwrite it
     * and leave it centred once they finish.
     */
    private int alineacion = Table.ALIGN_CENTER;
    /**
     * Text colour of header cells, drawn on colorEncabezadoTbl.
     */
    private Color fuenteEncabezado = new Color(255,255,255);
    private Color fuenteTexto = new Color(0,0,0);
    private int normal = Font.NORMAL;
    private int bold = Font.BOLD;
    private int italica = Font.ITALIC;
    private int boldItalica = Font.BOLDITALIC;
    /**
     * Font family for cells and paragraphs; the page header built in escribirPDF uses Times Roman
     * whatever this holds.
     */
    private int fuente = Font.TIMES_ROMAN;
    /**
     * Outer border colour, read only by the two crearTabla overloads that take col.
     */
    private Color colorBordeTabla = new Color(255,255,255);
    private String rutaPdf;
    private int ancho = 0;
    private int largo = 0;
    /**
     * Margins in points, copied into the document only when escribirPDF calls setMargins.
     */
    private int marginTop = 13;
    private int marginBottom = 13;
    private int marginLeft = 13;
    private int marginRight = 13;

    /**
     * Direct content of the writer, set by a successful escribirPDF. barCode128 draws through it,
     * so it stays null until then.
     */
    private PdfContentByte cb = null;

    /**
     * Leaves the document unopened. The caller sets options and then calls escribirPDF before
     * adding anything.
     */
    public CrearPDF(){
    }

    /**
     * Opens the document at once, so later calls to setTamano, setMargenPDF or setEncabezado no
     * longer shape the first page. The boolean from escribirPDF is dropped, so a failed open only
     * shows in the console.
     */
    public CrearPDF(String nombre, String ruta){
        setNombre(ruta+nombre+".pdf");
        escribirPDF();
    }

    public CrearPDF(String nombre,String ruta,String encabezado){
        this.encabezado = encabezado;
        setNombre(ruta+nombre+".pdf");
        escribirPDF();
    }

    /**
     * ancho and largo are points. If either is not positive, setTamano rejects both and the page
     * stays LETTER.
     */
    public CrearPDF(String nombre,String ruta,String encabezado,int ancho,int largo){
        setTamano(ancho,largo);
        this.encabezado = encabezado;
        setNombre(ruta+nombre+".pdf");
        escribirPDF();
    }

    /**
     * Margins go in before escribirPDF because that is where they are copied into the document.
     */
    public CrearPDF(String nombre,String ruta,String encabezado,int ancho,int largo,int left, int right, int top, int bottom){
        setTamano(ancho,largo);
        this.encabezado = encabezado;
        setNombre(ruta+nombre+".pdf");
        setMargenPDF(left,right,top,bottom);
        escribirPDF();
    }

    public CrearPDF(String nombre, String ruta, int ancho, int largo){
        setTamano(ancho,largo);
        setNombre(ruta+nombre+".pdf");
        escribirPDF();
    }

    /**
     * imagen becomes the watermark, placed at the page origin 0,0.
     */
    public CrearPDF(String nombre, String ruta, int ancho, int largo,String imagen){
        setTamano(ancho,largo);
        setNombre(ruta+nombre+".pdf");
        marcaAgua = imagen;
        this.ancho = ancho;
        this.largo = largo;
        escribirPDF();
    }

    /**
     * Replaces the page rectangle only for positive sizes: setTamano(612, 0) returns false and
     * keeps the old page. A new Rectangle is created, so once escribirPDF has run the open
     * document keeps its earlier size.
     */
    public boolean setTamano(int ancho,int largo){
        boolean proceso = false;
        if(ancho > 0 && largo > 0){
          pagina = new Rectangle(ancho,largo);
          proceso = true;
        }
        return proceso;
    }

    /**
     * Null or empty names fall back to sinNombre.pdf in the working directory. The constructors
     * never reach this, since ruta+nombre+".pdf" always has at least four characters.
     */
    public void setNombre(String nombre){
      if(nombre == null){
        this.nombre = "sinNombre.pdf";
      }else if(nombre.length() == 0){
        this.nombre = "sinNombre.pdf";
      }else{
        this.nombre = nombre;
      }
    }

    /**
     * Parameter order is left, right, top, bottom, matching setMargins in escribirPDF rather than
     * the field order.
     */
    public void setMargenPDF(int left, int right, int top, int bottom){
      marginTop = top;
      marginBottom = bottom;
      marginLeft = left;
      marginRight = right;
    }

    /**
     * The writer is obtained, and encryption, header, margins and page size are set, before open()
     * so they apply from the first page. Returns true only when open() and getDirectContent() both
     * succeed; any exception is printed and yields false.
     */
    public boolean escribirPDF(){
        boolean proceso = false;
        FileOutputStream salida = null;
        try {
            salida = new FileOutputStream(nombre);
            PdfWriter impresora = PdfWriter.getInstance(this.documento, salida);
            // Documento cifrado que solo permite imprimir
            impresora.setEncryption(true,null,null,PdfWriter.AllowPrinting);

            if(marcaAgua != null){
                Watermark waterMark = new Watermark(Image.getInstance(marcaAgua), 0, 0);
                documento.add(waterMark);
            }

            // An empty encabezado, the default, means no header at all. Otherwise the text is
            // 6-point bold Times Roman without page numbers.
            if(encabezado.length() > 0){
                HeaderFooter header = new HeaderFooter(new Phrase(encabezado,new Font(Font.TIMES_ROMAN,6,bold)),false);
                documento.setHeader(header);
            }
            documento.setMargins(marginLeft, marginRight, marginTop, marginBottom);
            documento.setPageSize(pagina);
            documento.addAuthor("Ingeniero Autor Ejemplo - Plataforma Ejemplo ");
            documento.addCreator("crearPDF v.2");
            documento.open();
            // cb is set only when every earlier step has succeeded.
            cb = impresora.getDirectContent();
            proceso = true;
        } catch(DocumentException de) {
          System.out.println("CrearPDF :: DocumentExc :: escribirPdf() "+ de);
          de.printStackTrace();
        } catch(FileNotFoundException fnfe) {
          System.out.println("CrearPDF :: FileNotFoundExc :: escribirPdf() "+ fnfe);
          fnfe.printStackTrace();
        } catch(Exception e){
          System.out.println("CrearPDF :: EXC :: escribirPdf() "+e);
          e.printStackTrace();
        }
        // A document that did not open leaves no file stream open
        if(!proceso && salida != null){
            try{
                salida.close();
            }catch(Exception ce){}
        }
        return proceso;
    }

    /**
     * Rebuilds the header from the current encabezado, so call setEncabezado first. Unlike
     * escribirPDF, it sets a header even when encabezado is empty.
     */
    public void setEncabezadoPDF(){
      HeaderFooter header = new HeaderFooter(new Phrase(encabezado,new Font(Font.TIMES_ROMAN,6,bold)),false);
      documento.setHeader(header);
    }

    public void setColorEncabezado(Color color){
        colorEncabezadoTbl = color;
    }

    public Color getColorEncabezado(){
        return colorEncabezadoTbl;
    }

    public void setColorInteractivoUno(Color color){
        colorInteractivoUno = color;
    }

    /**
     * Takes a Table or Element alignment constant. It affects only header cells that
     * encabezadoTabla builds later, and the table builders reset it.
     */
    public void setAlineacion(int alineacion){
        this.alineacion = alineacion;
    }

    public Color getColorInteractivoUno(Color color){
        return colorInteractivoUno;
    }

    public void setColorInteractivoDos(Color color){
        colorInteractivoDos = color;
    }

    public Color getColorInteractivoDos(Color color){
        return colorInteractivoDos;
    }

    /**
     * Each of these setters only replaces the shared alineacion field that encabezadoTabla gives
     * to header cells.
     */
    public void setCentrado(){
        alineacion = Table.ALIGN_CENTER;
    }

    public void setIzquierda(){
        alineacion = Table.ALIGN_LEFT;
    }

    public void setDerecha(){
        alineacion = Table.ALIGN_RIGHT;
    }

    public void setArriba(){
        alineacion = Table.ALIGN_TOP;
    }

    public void setAbajo(){
        alineacion = Table.ALIGN_BOTTOM;
    }

    public int getAlineacion(){
        return alineacion;
    }

    /**
     * Adds the table from encabezadoTabla with borde as its border.
     */
    public void crearTabla(String[] encabezado, ArrayList datos, int borde){
        // Any exception, including one from the document add, is printed and no table is added; a
        // null from encabezadoTabla also skips the add.
        try{
            tabla = encabezadoTabla(encabezado,datos);
            if(tabla != null){
                tabla.setBorder(borde);
                documento.add(tabla);
            }
        }catch(Exception e){
            System.out.println(e);
        }
    }

    /**
     * Row 0 holds the headers, so the table gets datos.size()+1 rows and data row i lands at
     * Point(i+1, j). The column count comes from the header array. Nothing is added to the
     * document, and null is returned if the table can't be built.
     */
    public Table encabezadoTabla(String[] encabezado, ArrayList datos){
        ArrayList fila = null;
        Cell tmpCell = null;
        Table tabla = null;
        try{
            // Three headers and two data rows give a 3-column, 3-row table. setWidth(100) is a
            // percentage of the available width.
            tabla = new Table(encabezado.length,datos.size()+1);
            // Data rows shorter than the header are padded with empty cells instead of leaving
            // gaps.
            tabla.setAutoFillEmptyCells(true);
            tabla.setWidth(100);
            tabla.setCellpadding(1);
            tabla.setCellsFitPage(true);
            for(int i=0;i<encabezado.length;i++){
                tmpCell = crearCelda(encabezado[i],fuenteEncabezado,bold);
                tmpCell.setBackgroundColor(colorEncabezadoTbl);
                tmpCell.setBorder(bordeTabla);
                // Header cells take whatever alineacion holds at call time, centred by default.
                tmpCell.setHorizontalAlignment(getAlineacion());
                tmpCell.setWidth("40");
                tabla.addCell(tmpCell,new Point(0,i));
            }
            tmpCell = null;
            // alineacion is left-aligned during the data rows and set back to centre at the end;
            // an exception in between leaves it left.
            setIzquierda();
            for(int i=0;i<datos.size();i++){
                fila = (ArrayList) datos.get(i);
                for(int j=0;j<fila.size();j++){
                    // String and Cell are matched by exact class name, so a subclass of Cell falls
                    // into none of these branches. Any kind of Image matches.
                    if(fila.get(j).getClass().getName().equals("java.lang.String")){
                        tmpCell = crearCelda((String) fila.get(j),fuenteTexto,normal);
                        // Numeric strings, as judged by isNumber, align right, e.g. "1500.75";
                        // other text such as "Total" aligns left.
                        if(isNumber((String) fila.get(j))){
                            tmpCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        }else{
                            tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        }
                    }else if(fila.get(j) instanceof Image){
                        tmpCell = crearCelda((Image) fila.get(j));
                        tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                    }else if(fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                        tmpCell = ((Cell) fila.get(j));
                    }
                    // Striping follows the data index: datos row 0 (table row 1) gets
                    // colorInteractivoUno and datos row 1 gets colorInteractivoDos.
                    if(i%2 == 0){
                        tmpCell.setBackgroundColor(colorInteractivoUno);
                    }else{
                        tmpCell.setBackgroundColor(colorInteractivoDos);
                    }
                    tmpCell.setBorder(bordeTabla);
                    tabla.addCell(tmpCell,new Point(i+1,j));
                }
            }
            setCentrado();
        }catch(Exception e){
            System.out.println(e);
            tabla = null;
        }
        return tabla;
    }

    /**
     * Builds a table with no header row, columnas wide, with datos row i placed at Point(i, j),
     * stores it in tabla and adds it to the document. anchoTabla is a width percentage. Images are
     * centred, strings left-aligned, rows striped like encabezadoTabla, and every cell
     * bottom-aligned. Failures are printed and nothing is added.
     */
    public void crearSoloTabla(ArrayList datos, int borde, int columnas, int anchoTabla){
        ArrayList fila = null;
        Cell tmpCell = null;
        try{
            tabla = new Table(columnas,datos.size());
            tabla.setWidth(anchoTabla);
            // setTableFitsPage keeps the whole table on one page when possible, and
            // setCellsFitPage keeps each cell from being split across pages.
            tabla.setTableFitsPage(true);
            tabla.setCellpadding(1);
            tabla.setCellsFitPage(true);
            tabla.setBorder(borde);
            tabla.setAlignment(Table.ALIGN_LEFT);
            setIzquierda();
            for(int i=0;i<datos.size();i++){
                fila = (ArrayList) datos.get(i);
                for(int j=0;j<fila.size();j++){
                    if(fila.get(j).getClass().getName().equals("java.lang.String")){
                        tmpCell = crearCelda((String) fila.get(j),fuenteTexto,normal);
                        if(isNumber((String) fila.get(j))){
                            tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        }else{
                            tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        }
                    }else if(fila.get(j) instanceof Image){
                        tmpCell = crearCelda((Image) fila.get(j));
                        tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                    }else if(fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                        tmpCell = ((Cell) fila.get(j));
                    }
                    if(i%2 == 0){
                        tmpCell.setBackgroundColor(colorInteractivoUno);
                    }else{
                        tmpCell.setBackgroundColor(colorInteractivoDos);
                    }
                    tmpCell.setBorder(bordeTabla);
                    tmpCell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
                    tabla.addCell(tmpCell,new Point(i,j));
                }
            }
            setCentrado();
            documento.add(tabla);
        }catch(Exception e){
            System.out.println(e);
        }
    }

    /**
     * Closing finishes the PDF and closes the writer and its file stream. Until this runs the file
     * is incomplete, and nothing can be added afterwards.
     */
    public void finalizar(){
        documento.close();
    }

    /**
     * Adds a table built elsewhere, such as by encabezadoTabla or the four-argument crearTabla.
     * Returns the result of add, or false when add throws.
     */
    public boolean setTabla(Table tabla){
        boolean estado = false;
        try{
            estado = documento.add(tabla);
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: setTabla(Table tabla) ::: EXC :: "+e);
            e.printStackTrace();
        }
        return estado;
    }

    /**
     * Builds an 8-point text cell in the current font. Spans of 0 or 1 keep the library default of
     * 1, the background is white, and alignment follows isNumber. Returns null if the cell cannot
     * be built.
     */
    public Cell crearCelda(String texto, int colSpan, int rowSpan){
        Cell celda = null;
        try{
            celda = new Cell(new Phrase(texto,new Font(fuente,8,normal,fuenteTexto)));
            if(colSpan > 1){
                celda.setColspan(colSpan);
            }
            if(rowSpan > 1){
                celda.setRowspan(rowSpan);
            }
            celda.setBackgroundColor(new Color(255,255,255));
            celda.setWidth("99");
            celda.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            if(isNumber(texto)){
                celda.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            }else{
                celda.setHorizontalAlignment(Cell.ALIGN_LEFT);
            }
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String, int, int) ::: EXC :: "+e);
            e.printStackTrace();
        }
        return celda;
    }

    /**
     * Works like the three-argument version but with caller-chosen size, style and colour; estilo
     * takes Font constants such as Font.BOLD.
     */
    public Cell crearCelda(String texto, int colSpan, int rowSpan,int tamanoFuente, int estilo, Color color){
        Cell celda = null;
        try{
            celda = new Cell(new Phrase(texto,new Font(fuente,tamanoFuente,estilo,color)));
            if(colSpan > 1){
                celda.setColspan(colSpan);
            }
            if(rowSpan > 1){
                celda.setRowspan(rowSpan);
            }
            celda.setBackgroundColor(new Color(255,255,255));
            celda.setWidth("99");
            celda.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            if(isNumber(texto)){
                celda.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            }else{
                celda.setHorizontalAlignment(Cell.ALIGN_LEFT);
            }
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String, int, int) ::: EXC :: "+e);
            e.printStackTrace();
        }
        return celda;
    }

    /**
     * Alignment comes from the caller instead of from isNumber, and no background is set.
     */
    public Cell crearCelda(String texto, int colSpan, int rowSpan,int alineacion){
        Cell celda = null;
        try{
            celda = new Cell(new Phrase(texto,new Font(fuente,8,normal,fuenteTexto)));
            if(colSpan > 1){
                celda.setColspan(colSpan);
            }
            if(rowSpan > 1){
                celda.setRowspan(rowSpan);
            }
            celda.setHorizontalAlignment(alineacion);
            celda.setWidth("99");
            celda.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String, int, int) ::: EXC :: "+e);
            e.printStackTrace();
        }
        return celda;
    }

    /**
     * Used by every table builder. It sets only font colour, style and the isNumber alignment,
     * leaving spans, background and border to the caller.
     */
    public Cell crearCelda(String texto, Color color, int estilo){
        Cell celda = null;
        try{
            celda = new Cell(new Phrase(texto,new Font(fuente,8,estilo,color)));
            if(isNumber(texto)){
                celda.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            }else{
                celda.setHorizontalAlignment(Cell.ALIGN_LEFT);
            }
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(String) ::: EXC :: "+e);
            e.printStackTrace();
        }
        return celda;
    }

    /**
     * Wraps the image in a cell; a span is applied only when it is greater than 1.
     */
    public Cell crearCelda(Image imagen, int colSpan, int rowSpan){
        Cell celda = null;
        try{
            celda = new Cell(imagen);
            if(colSpan > 1){
                celda.setColspan(colSpan);
            }
            if(rowSpan > 1){
                celda.setRowspan(rowSpan);
            }
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(Image, int, int) ::: EXC :: "+e);
            e.printStackTrace();
        }
        return celda;
    }

    /**
     * Returns null if the Cell constructor throws. The table builders then fail on that null when
     * they set its alignment, and their catch prints the error.
     */
    public Cell crearCelda(Image imagen){
        Cell celda = null;
        try{
            celda = new Cell(imagen);
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(Image) ::: EXC :: "+e);
            e.printStackTrace();
        }
        return celda;
    }

    public Cell crearCelda(Phrase phrase){
        Cell celda = null;
        try{
            celda = new Cell(phrase);
        }catch(Exception e){
            System.out.println("Grupo de Desarrollo Plataforma :: co.edu.unipamplona.plataforma.util.pdf :::: crearPdf :: crearCeldaTexto(Image) ::: EXC :: "+e);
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

    /**
     * rutaPdf is only stored and returned here; the output path comes from nombre.
     */
    public String getRutaPdf() {
        return rutaPdf;
    }

    public void setRutaPdf(String rutaPdf) {
        this.rutaPdf = rutaPdf;
    }

    /**
     * Adds 8-point normal text in the current font and default colour as its own paragraph.
     */
    public void setParrafo(String parrafo){
        try{
            Phrase frase = new Phrase(parrafo,new Font(fuente,8,normal));
            documento.add(new Paragraph(frase));
        }catch(DocumentException e){
            System.out.println(e);
        }
    }

    /**
     * Same as the one-argument version but bold, at the caller's size.
     */
    public void setParrafo(String parrafo, int tamano){
        try{
            Phrase frase = new Phrase(parrafo,new Font(fuente,tamano,bold));
            documento.add(new Paragraph(frase));
        }catch(DocumentException e){
            System.out.println(e);
        }
    }

    /**
     * Adds a 10-point bold paragraph.
     */
    public void setTitulo(String titulo){
        try{
            Phrase frase = new Phrase(titulo,new Font(fuente,10,bold));
            documento.add(new Paragraph(frase));
        }catch(DocumentException e){
            System.out.println(e);
        }
    }

    /**
     * Any exception is swallowed without output, so a failed add leaves no trace.
     */
    public void setImagen(Image imagen){
        try{
            documento.add(imagen);
        }catch(Exception e){}
    }

    /**
     * Exceptions are swallowed silently here too.
     */
    public void setNuevaPagina(){
        try{
            documento.newPage();
        }catch(Exception e){}
    }

    /**
     * Expects a Font family constant such as Font.HELVETICA. It affects cells and paragraphs
     * created afterwards, not existing ones.
     */
    public void setFuente(int fuente){
        this.fuente = fuente;
    }

    /**
     * The blank line is a normal 8-point paragraph holding only a newline, so its height follows
     * that font size.
     */
    public void setSalto(){
        setParrafo("\n");
    }

    /**
     * Only header cells that encabezadoTabla builds later use this colour.
     */
    public void setFuenteEncabezado(Color color){
      fuenteEncabezado = color;
    }

    /**
     * Uses Double.parseDouble, so "42", "-3.5", " 7 " (surrounding spaces are trimmed), "1e3" and
     * "NaN" count as numbers, while "" and "1,5" do not. A null argument throws
     * NullPointerException, which is not caught here.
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
     * Builds a col-wide table with one row per datos entry at Point(i, j) and adds it to the
     * document. There is no header and no striping. borde is passed both as the side mask and as
     * the border width, and colorBordeTabla sets the outer border colour.
     */
    public void crearTabla(ArrayList datos,int col,int borde){
        ArrayList fila = null;
        Cell tmpCell = null;
        try{
            tabla = new Table(col,datos.size());
            tabla.setWidth(100);
            tabla.setCellpadding(1);
            tabla.setCellspacing(1);
            tabla.setBorder(borde);
            tabla.setBorderWidth(borde);
            tabla.setBorderColor(colorBordeTabla);
            tabla.setAlignment(Table.ALIGN_LEFT);
            setCentrado();
            for(int i=0;i<datos.size();i++){
                fila = (ArrayList) datos.get(i);
                for(int j=0;j<fila.size();j++){
                    // Null entries are skipped, leaving that position empty.
                    if(fila.get(j) != null){
                      if(fila.get(j).getClass().getName().equals("java.lang.String")){
                          tmpCell = crearCelda((String) fila.get(j),fuenteTexto,normal);
                          if(isNumber((String) fila.get(j))){
                              tmpCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                          }else{
                              tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                          }
                      }else if(fila.get(j) instanceof Image){
                          tmpCell = crearCelda((Image) fila.get(j));
                          tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                      }else if(fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                          tmpCell = ((Cell) fila.get(j));
                      }
                      // Cell borders are cleared, so only the outer table border configured above
                      // is drawn.
                      tmpCell.setBorder(0);
                      tmpCell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
                      tabla.addCell(tmpCell,new Point(i,j));
                    }
                }
            }
            setCentrado();
            documento.add(tabla);
        }catch(Exception e){
            System.out.println(e);
        }
    }

    /**
     * Configures and fills the caller's table, while the field tabla only receives a new empty
     * Table. Nothing is added to the document, so pass the filled table to setTabla afterwards. A
     * null parameter throws, and the catch prints it.
     */
    public void crearTabla(ArrayList datos,int col,int borde,Table tabla){
        ArrayList fila = null;
        Cell tmpCell = null;
        try{
            this.tabla = new Table(col,datos.size());
            tabla.setWidth(100);
            // Compared with the three-argument overload, padding is 2 and rows default to middle
            // vertical alignment.
            tabla.setTableFitsPage(true);
            tabla.setCellpadding(2);
            tabla.setCellspacing(1);
            tabla.setCellsFitPage(true);
            tabla.setBorder(borde);
            tabla.setBorderColor(colorBordeTabla);
            tabla.setAlignment(Table.ALIGN_LEFT);
            tabla.setDefaultVerticalAlignment(Table.ALIGN_MIDDLE);
            setCentrado();
            for(int i=0;i<datos.size();i++){
                fila = (ArrayList) datos.get(i);
                for(int j=0;j<fila.size();j++){
                    if(fila.get(j) != null){
                      if(fila.get(j).getClass().getName().equals("java.lang.String")){
                          tmpCell = crearCelda((String) fila.get(j),fuenteTexto,normal);
                          if(isNumber((String) fila.get(j))){
                              tmpCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                          }else{
                              tmpCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                          }
                      }else if(fila.get(j) instanceof Image){
                          tmpCell = crearCelda((Image) fila.get(j));
                          tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                          tmpCell.setVerticalAlignment(Cell.ALIGN_TOP);
                      }else if(fila.get(j).getClass().getName().equals("com.lowagie.text.Cell")){
                          tmpCell = ((Cell) fila.get(j));
                          // Caller-supplied Cells are centred horizontally here, overriding their
                          // own alignment.
                          tmpCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                      }
                      tmpCell.setBorder(0);
                      tmpCell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
                      // Las celdas se agregan a la tabla recibida como parametro
                      tabla.addCell(tmpCell,new Point(i,j));
                    }
                }
            }
            setCentrado();
        }catch(Exception e){
            System.out.println(e);
        }
    }

    /**
     * Renders a Code 128 barcode image through cb, so escribirPDF must have succeeded first;
     * before that cb is still null.
     */
    public Image barCode128(String dato){
        Barcode128 code128 = new Barcode128();
        code128.setCode(dato);
        Image barCode = code128.createImageWithBarcode(cb, null, null);
        return barCode;
    }

    /**
     * The barcode sits alone in a full-width, borderless one-cell table whose row is fixed at 70
     * points and centred both ways. The Chunk wraps the image with zero offset so it flows like
     * text. Only DocumentException is caught.
     */
    public void setBarCode128(String dato){
        PdfPTable table = new PdfPTable(1);
        try {
            table.setWidthPercentage(100);
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.getDefaultCell().setFixedHeight(70);
            table.addCell(new Phrase(new Chunk(barCode128(dato), 0, 0)));
            documento.add(table);
        } catch (DocumentException de) {
            System.out.println("DocumentException ::: "+ de);
            de.printStackTrace();
        }
    }

    public String getEncabezado(){
        return encabezado;
    }

    /**
     * Only changes the field; it takes effect at the next escribirPDF or setEncabezadoPDF call.
     */
    public void setEncabezado(String encabezado){
        this.encabezado = encabezado;
    }

    /**
     * The true flag appends the page number after piePagina, so "Page " shows as "Page 3" on the
     * third page. Border 0 removes the footer's default border lines.
     */
    public void setPiePagina(String piePagina){
        HeaderFooter footer = new HeaderFooter(new Phrase(piePagina),true);
        footer.setBorder(0);
        documento.setFooter(footer);
    }

}
