/*
 * Runs each behaviour test once against CrearPDF and once against CrearPDFv2 by wrapping an
 * instance in a dynamic proxy of the Informe interface, so one test body drives both classes. Each
 * test uses nuevo to build a report in a JUnit temporary folder and calls the report methods in
 * the order a caller would, ending with finalizar. The finished file is reopened with PDFBox, and
 * texto, palabra and muestra read back a page's text, a word's position and font, and whether a
 * colour appears once the page is rendered. Positions are in PDF points from the top left, so a
 * letter page is 612 wide and 792 high.
 */
package pdf.CrearPDF;

import static org.junit.jupiter.api.Assertions.*;

import com.lowagie.text.Cell;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Each job runs on CrearPDF and on CrearPDFv2, as a caller uses them, and the written PDF is read
 * back with PDFBox (empty user password).
 */
class CrearPDFTest{

    /** Keeps PDFBox's notes on substituted fonts out of the test output. */
    static final Logger PDFBOX = Logger.getLogger("org.apache.pdfbox");

    static{
        // SEVERE lets only errors through. The logger is held in a static field because
        // java.util.logging keeps loggers only weakly, and a collected logger would come back at
        // its default level.
        PDFBOX.setLevel(Level.SEVERE);
    }

    /**
     * RUNTIME retention lets JUnit read this meta-annotation. Each method marked with it becomes a
     * parameterized test that runs twice, with CrearPDF.class and then CrearPDFv2.class as its
     * Class argument.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @ParameterizedTest
    @ValueSource(classes = {CrearPDF.class, CrearPDFv2.class})
    @interface AmbasClases{}

    /** The methods the tests call; both classes have them with these signatures. */
    interface Informe{
        /**
         * Every signature must match a public method of each class exactly, because the proxy from
         * nuevo resolves calls with getMethod on the name and these parameter types. A different
         * declared type, such as List in place of ArrayList, would fail with NoSuchMethodException
         * when the test calls it.
         */
        boolean escribirPDF();
        void setNombre(String nombre);
        boolean setTamano(int ancho, int largo);
        void setMargenPDF(int left, int right, int top, int bottom);
        void setEncabezado(String encabezado);
        void setEncabezadoPDF();
        void setPiePagina(String piePagina);
        void setTitulo(String titulo);
        void setParrafo(String parrafo);
        void setParrafo(String parrafo, int tamano);
        void setSalto();
        void setImagen(Image imagen);
        void setNuevaPagina();
        void setBarCode128(String dato);
        Image barCode128(String dato);
        void setColorEncabezado(Color color);
        void setFuenteEncabezado(Color color);
        void setColorInteractivoUno(Color color);
        void setColorInteractivoDos(Color color);
        void setAlineacion(int alineacion);
        void setIzquierda();
        void setDerecha();
        void setCentrado();
        void crearTabla(String[] encabezado, ArrayList datos, int borde);
        Table encabezadoTabla(String[] encabezado, ArrayList datos);
        void crearSoloTabla(ArrayList datos, int borde, int columnas, int anchoTabla);
        void crearTabla(ArrayList datos, int col, int borde);
        void crearTabla(ArrayList datos, int col, int borde, Table tabla);
        boolean setTabla(Table tabla);
        Cell crearCelda(String texto, int colSpan, int rowSpan);
        Cell crearCelda(String texto, int colSpan, int rowSpan, int tamanoFuente, int estilo, Color color);
        Cell crearCelda(String texto, int colSpan, int rowSpan, int alineacion);
        Cell crearCelda(String texto, Color color, int estilo);
        Cell crearCelda(Image imagen, int colSpan, int rowSpan);
        Cell crearCelda(Image imagen);
        Cell crearCelda(Phrase phrase);
        boolean isNumber(String dato);
        void finalizar();
    }

    /**
     * muestra compares pixels exactly, so these colours are chosen distinct from each other and
     * from black and white. MAGENTA fills the test PNGs and shows that an image was drawn.
     */
    static final Color ROJO = new Color(200, 0, 0);
    static final Color AMARILLO = new Color(255, 255, 0);
    static final Color VERDE = new Color(0, 160, 0);
    static final Color AZUL = new Color(0, 0, 200);
    static final Color MAGENTA = new Color(255, 0, 255);

    /**
     * JUnit injects a fresh directory before each test and deletes it afterwards; ruta, archivo
     * and png all resolve inside it.
     */
    @TempDir
    File carpeta;

    String ruta(){
        // The trailing separator lets a name be appended directly, as in ruta() + "g.pdf". For a
        // constructor given a name and this folder, archivo expects the file at folder + name +
        // ".pdf".
        return carpeta.getPath() + File.separator;
    }

    File archivo(String nombre){
        return new File(carpeta, nombre + ".pdf");
    }

    /** Builds clase with the public constructor whose parameters take args. */
    static Informe nuevo(Class<?> clase, Object... args) throws Exception{
        // Constructors are tried in getConstructors order, and the first whose parameter count and
        // types accept args is used. For example, ("e", ruta(), 300, 400) has four arguments and
        // fits only a (String, String, int, int) constructor, not one that takes four Strings.
        for(Constructor<?> constructor : clase.getConstructors()){
            Class<?>[] tipos = constructor.getParameterTypes();
            boolean acepta = tipos.length == args.length;
            for(int i=0;acepta && i<tipos.length;i++){
                // Varargs box each int to Integer, and isInstance on int.class is always false, so
                // an int parameter is checked against Integer.class instead. A null argument
                // matches no parameter, because isInstance(null) is false.
                acepta = (tipos[i] == int.class ? Integer.class : tipos[i]).isInstance(args[i]);
            }
            if(acepta){
                // The lambda captures this instance, so each proxy forwards its calls only to its
                // own report.
                Object pdf = constructor.newInstance(args);
                return (Informe) Proxy.newProxyInstance(Informe.class.getClassLoader(), new Class<?>[]{Informe.class},
                    (proxy, metodo, valores) -> {
                        try{
                            // valores is null for methods without arguments, and invoke accepts
                            // null for those.
                            return clase.getMethod(metodo.getName(), metodo.getParameterTypes()).invoke(pdf, valores);
                        }catch(InvocationTargetException e){
                            // Unwrapping lets assertThrows see the method's own exception, such as
                            // a NullPointerException, rather than InvocationTargetException. A
                            // checked exception that Informe does not declare still reaches the
                            // caller wrapped in UndeclaredThrowableException.
                            throw e.getCause();
                        }
                    });
            }
        }
        // No constructor fitted; the message lists the arguments so the combination without a
        // match is visible.
        throw new IllegalArgumentException(Arrays.toString(args));
    }

    static ArrayList<Object> fila(Object... datos){
        // A mutable copy that may hold nulls and mixed entries, such as String, Image and Cell.
        return new ArrayList<>(Arrays.asList(datos));
    }

    static ArrayList<Object> filas(Object... filas){
        // Rows pass through as varargs, so filas(fila(a, b), fila(c)) gives [[a, b], [c]]. A null
        // among them becomes a null row.
        return fila(filas);
    }

    /** A 20 x 20 PNG of one colour. */
    File png(Color color) throws IOException{
        // TYPE_INT_RGB has no alpha channel, so every pixel holds the colour exactly, and muestra
        // can find it on the rendered page.
        BufferedImage imagen = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        for(int x=0;x<20;x++){
            for(int y=0;y<20;y++){
                imagen.setRGB(x, y, color.getRGB());
            }
        }
        // The file is named after the colour's ARGB value in hex, so MAGENTA gives ffff00ff.png.
        // Repeated calls with one colour overwrite the same file.
        File png = new File(carpeta, Integer.toHexString(color.getRGB()) + ".png");
        ImageIO.write(imagen, "png", png);
        return png;
    }

    /** A black 20 x 20 JPEG, which iText loads as a Jpeg image, not an ImgRaw. */
    static Image jpeg() throws Exception{
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // A new BufferedImage starts with all pixels zero, which is black. Image.getInstance
        // chooses the image type from the encoded bytes.
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", salida);
        return Image.getInstance(salida.toByteArray());
    }

    /** What paso prints on System.out. */
    static String impreso(Runnable paso){
        PrintStream antes = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // Autoflush writes each println straight into the buffer. The finally block restores the
        // real stream even if paso throws, so later output is not captured.
        System.setOut(new PrintStream(salida, true));
        try{
            paso.run();
        }finally{
            System.setOut(antes);
        }
        return salida.toString();
    }

    static String texto(PDDocument doc, int pagina) throws IOException{
        PDFTextStripper lector = new PDFTextStripper();
        // Equal start and end pages limit extraction to that one page, counted from 1.
        lector.setStartPage(pagina);
        lector.setEndPage(pagina);
        return lector.getText(doc);
    }

    static int veces(String texto, String palabra){
        // A limit of -1 keeps trailing empty pieces, so n matches always give n + 1 pieces, even
        // when the word ends the text. For example, "a Uva b Uva" splits into ["a ", " b ", ""],
        // which gives a count of 2. The word is used as a regular expression.
        return texto.split(palabra, -1).length - 1;
    }

    /** Where a word is drawn on a page, in points from the top left corner, and in which font. */
    record Palabra(float izquierda, float derecha, float base, float tamano, String fuente){}

    static Palabra palabra(PDDocument doc, String buscada) throws IOException{
        List<Palabra> halladas = new ArrayList<>();
        PDFTextStripper lector = new PDFTextStripper(){
            @Override
            protected void writeString(String texto, List<TextPosition> letras) throws IOException{
                // The string is assumed to carry one TextPosition per character, so the index
                // found in it also indexes letras. A word split across two runs is not found.
                int i = texto.indexOf(buscada);
                if(i >= 0){
                    TextPosition primera = letras.get(i);
                    TextPosition ultima = letras.get(i + buscada.length() - 1);
                    // The span runs from the left edge of the first letter to the right edge of
                    // the last. YDirAdj grows downward, so a larger base means lower on the page.
                    halladas.add(new Palabra(primera.getXDirAdj(), ultima.getXDirAdj() + ultima.getWidthDirAdj(),
                        primera.getYDirAdj(), primera.getFontSizeInPt(), primera.getFont().getName()));
                }
            }
        };
        // getText calls writeString for every run on every page; the returned text itself is not
        // used.
        lector.getText(doc);
        // The calling test fails if the word never appears. Otherwise the first match in reading
        // order is returned.
        assertFalse(halladas.isEmpty(), buscada + " not drawn");
        return halladas.get(0);
    }

    /** Whether the page, drawn at 4 pixels a point, shows the colour. */
    static boolean muestra(PDDocument doc, int pagina, Color color) throws IOException{
        // At 288 dpi, 72 points per inch gives 4 pixels per point. The renderer counts pages from
        // 0, while pagina counts from 1.
        BufferedImage imagen = new PDFRenderer(doc).renderImageWithDPI(pagina - 1, 288);
        for(int x=0;x<imagen.getWidth();x++){
            for(int y=0;y<imagen.getHeight();y++){
                // Masking off the alpha byte compares RGB only, and one exact pixel is enough.
                if((imagen.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff)){
                    return true;
                }
            }
        }
        return false;
    }

    @AmbasClases
    void abreCadaConstructorCifradoSoloParaImprimir(Class<?> clase) throws Exception{
        // Only the no-argument constructor is followed by setters and an explicit escribirPDF. The
        // other forms are used without it, so the test expects them to open their file themselves.
        Informe vacio = nuevo(clase);
        vacio.setNombre(ruta() + "g.pdf");
        vacio.setTamano(300, 400);
        vacio.setMargenPDF(50, 30, 70, 20);
        vacio.setEncabezado("Cabecera");
        assertTrue(vacio.escribirPDF());
        Informe[] pdfs = {
            nuevo(clase, "a", ruta()),
            nuevo(clase, "b", ruta(), "Cabecera"),
            nuevo(clase, "c", ruta(), "Cabecera", 300, 400),
            nuevo(clase, "d", ruta(), "Cabecera", 300, 400, 50, 30, 70, 20),
            nuevo(clase, "e", ruta(), 300, 400),
            nuevo(clase, "f", ruta(), 300, 400, png(MAGENTA).getPath()),
            vacio};
        for(Informe pdf : pdfs){
            pdf.setTitulo("Hola");
            pdf.finalizar();
        }
        for(String nombre : new String[]{"a", "b", "c", "d", "e", "f", "g"}){
            try(PDDocument doc = Loader.loadPDF(archivo(nombre))){
                AccessPermission permisos = doc.getCurrentAccessPermission();
                // Every file must be encrypted and open with the empty user password. Printing
                // must be allowed, and modifying, extracting and assembling must be refused.
                assertTrue(doc.isEncrypted() && permisos.canPrint(), nombre);
                assertFalse(permisos.canModify() || permisos.canExtractContent() || permisos.canAssembleDocument(), nombre);
                PDRectangle tamano = doc.getPage(0).getMediaBox();
                // Files a and b set no size and must be US Letter, 612 x 792 points; every other
                // file was given 300 x 400.
                boolean carta = nombre.equals("a") || nombre.equals("b");
                assertEquals(carta ? 612 : 300, tamano.getWidth(), nombre);
                assertEquals(carta ? 792 : 400, tamano.getHeight(), nombre);
                boolean margenes = nombre.equals("d") || nombre.equals("g");
                // With margins 50/30/70/20 the title must start 50 points from the left, and
                // otherwise at 13, within one point.
                assertEquals(margenes ? 50 : 13, palabra(doc, "Hola").izquierda(), 1, nombre);
                // Only b, c, d and g received header text. String.contains works as a membership
                // test here because each name is one letter.
                assertEquals("bcdg".contains(nombre), texto(doc, 1).contains("Cabecera"), nombre);
                if("bcdg".contains(nombre)){
                    // The header baseline must sit 70 points down with the custom top margin, and
                    // 13 otherwise.
                    assertEquals(margenes ? 70 : 13, palabra(doc, "Cabecera").base(), 1, nombre);
                }
                // Only f was built with an image path, and its magenta must show on the first
                // page.
                assertEquals(nombre.equals("f"), muestra(doc, 1, MAGENTA), nombre);
            }
        }
    }

    @AmbasClases
    void escribeTitulosParrafosYSaltos(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "texto", ruta());
        pdf.setTitulo("Titulo");
        pdf.setParrafo("Normal");
        pdf.setParrafo("Grande", 14);
        pdf.setParrafo("Antes");
        pdf.setSalto();
        pdf.setParrafo("Despues");
        pdf.setParrafo("Otra");
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("texto"))){
            Palabra titulo = palabra(doc, "Titulo");
            Palabra normal = palabra(doc, "Normal");
            Palabra grande = palabra(doc, "Grande");
            // The expected sizes are 10 for a title, 8 for a default paragraph and 14 when a size
            // is given. The title and the sized paragraph are bold; the default paragraph is not.
            assertEquals(10, titulo.tamano());
            assertEquals(8, normal.tamano());
            assertEquals(14, grande.tamano());
            assertTrue(titulo.fuente().contains("Bold") && grande.fuente().contains("Bold"));
            assertFalse(normal.fuente().contains("Bold"));
            float conSalto = palabra(doc, "Despues").base() - palabra(doc, "Antes").base();
            float sinSalto = palabra(doc, "Otra").base() - palabra(doc, "Despues").base();
            // The baseline gap across setSalto must exceed 1.5 times the gap between plain
            // paragraphs, which shows that an extra line was added.
            assertTrue(conSalto > 1.5 * sinSalto, conSalto + " / " + sinSalto);
        }
    }

    @AmbasClases
    void tablaConEncabezadoColoresYAlineaciones(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "tabla", ruta());
        pdf.setColorEncabezado(ROJO);
        pdf.setFuenteEncabezado(AMARILLO);
        pdf.setColorInteractivoUno(VERDE);
        pdf.setColorInteractivoDos(AZUL);
        // Right alignment applies to the first table: the header "Valor" and the number "12.5"
        // must end past 590 of 612 points. The text "Pera" in the same column must start before
        // 312, so non-numeric text stays left-aligned.
        pdf.setDerecha();
        pdf.crearTabla(new String[]{"Fruta", "Valor"}, filas(fila("Manzana", "12.5"), fila("Kiwi", "Pera"),
            fila(Image.getInstance(png(MAGENTA).getPath()), pdf.crearCelda("Celda", 1, 1)), fila("Uva", jpeg())), 0);
        pdf.setIzquierda();
        pdf.crearTabla(new String[]{"Izquierda"}, filas(fila("x")), 0);
        pdf.setDerecha();
        // The last alignment call wins, so this table must be centred: the midpoint of "Centro"
        // within 3 points of 306, half of 612.
        pdf.setCentrado();
        pdf.crearTabla(new String[]{"Centro"}, filas(fila("x")), 0);
        // Passing Cell.ALIGN_RIGHT to setAlineacion must have the same effect as setDerecha.
        pdf.setAlineacion(Cell.ALIGN_RIGHT);
        pdf.crearTabla(new String[]{"Derecha"}, filas(fila("x")), 0);
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("tabla"))){
            assertTrue(texto(doc, 1).contains("Celda"));
            assertEquals(1, veces(texto(doc, 1), "Uva"));
            assertTrue(palabra(doc, "Valor").derecha() > 590);
            assertTrue(palabra(doc, "12.5").derecha() > 590);
            assertTrue(palabra(doc, "Pera").izquierda() < 312);
            assertTrue(palabra(doc, "Izquierda").izquierda() < 18);
            Palabra centro = palabra(doc, "Centro");
            assertEquals(306, (centro.izquierda() + centro.derecha()) / 2, 3);
            assertTrue(palabra(doc, "Derecha").derecha() > 590);
            // Page 1 must show each of the five colours: header background and font, the two
            // colours set through setColorInteractivoUno and setColorInteractivoDos, and the
            // magenta PNG.
            for(Color color : new Color[]{ROJO, AMARILLO, VERDE, AZUL, MAGENTA}){
                assertTrue(muestra(doc, 1, color), color.toString());
            }
        }
    }

    @AmbasClases
    void encabezadoTablaSeAgregaConSetTabla(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "encabezado", ruta());
        // encabezadoTabla only builds the table. It is added later by setTabla, so the title
        // written in between appears above it, with a smaller base.
        Table tabla = pdf.encabezadoTabla(new String[]{"Fruta", "Valor"}, filas(fila("Manzana", "12.5")));
        pdf.setTitulo("Antes");
        assertTrue(pdf.setTabla(tabla));
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("encabezado"))){
            String texto = texto(doc, 1);
            assertEquals(1, veces(texto, "Fruta"));
            assertTrue(texto.contains("Valor") && texto.contains("Manzana") && texto.contains("12.5"));
            assertTrue(palabra(doc, "Fruta").base() > palabra(doc, "Antes").base());
        }
    }

    @AmbasClases
    void soloTablaSinEncabezadoAlineaTodoALaIzquierda(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "sola", ruta());
        pdf.setColorInteractivoUno(VERDE);
        // The arguments are border 0, two columns and a width of 80.
        pdf.crearSoloTabla(filas(fila("Texto", "Otro"), fila("12", "34"), fila("Kiwi", jpeg())), 0, 2, 80);
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("sola"))){
            // Numbers share the left edge of text in the same column, so this method does not
            // right-align numbers.
            assertEquals(palabra(doc, "Texto").izquierda(), palabra(doc, "12").izquierda(), 1);
            assertEquals(palabra(doc, "Otro").izquierda(), palabra(doc, "34").izquierda(), 1);
            // The second column must start before 260 points.
            assertTrue(palabra(doc, "Otro").izquierda() < 260);
            assertTrue(muestra(doc, 1, VERDE));
            assertEquals(1, veces(texto(doc, 1), "Kiwi"));
        }
    }

    @AmbasClases
    void tablaSimpleSaltaLosNulos(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "simple", ruta());
        // A null entry in the first row must not shift the row: "Tres" still starts past 400, in
        // the third of three columns. The number "3" must end near the right edge.
        pdf.crearTabla(filas(fila("Uno", null, "Tres"), fila("1", "2", "3"), fila("Mango", jpeg())), 3, 1);
        // A null row is expected to be caught and printed as a NullPointerException rather than
        // thrown, so the test can still call finalizar.
        assertTrue(impreso(() -> pdf.crearTabla(filas(fila("Nada"), null), 1, 1)).contains("NullPointerException"));
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("simple"))){
            assertTrue(palabra(doc, "Uno").izquierda() < 20);
            assertTrue(palabra(doc, "Tres").izquierda() > 400);
            assertTrue(palabra(doc, "3").derecha() > 590);
            assertEquals(1, veces(texto(doc, 1), "Mango"));
        }
    }

    @AmbasClases
    void tablaPropiaSeLlenaYSeAgregaConSetTabla(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "propia", ruta());
        Table propia = new Table(2, 1);
        // Filling a table supplied by the caller does not add it to the document; setTabla does
        // that, and the words must appear exactly once.
        pdf.crearTabla(filas(fila("Propia", "7"), fila("Higo", jpeg())), 2, 0, propia);
        Table otra = new Table(1, 1);
        assertTrue(impreso(() -> pdf.crearTabla(filas(fila("Nada"), null), 1, 0, otra)).contains("NullPointerException"));
        assertTrue(pdf.setTabla(propia));
        pdf.finalizar();
        // After finalizar, setTabla must return false. The same holds for a report whose file was
        // never opened.
        assertFalse(pdf.setTabla(propia));
        assertFalse(nuevo(clase).setTabla(propia));
        try(PDDocument doc = Loader.loadPDF(archivo("propia"))){
            String texto = texto(doc, 1);
            assertEquals(1, veces(texto, "Propia"));
            assertEquals(1, veces(texto, "Higo"));
            assertTrue(palabra(doc, "7").derecha() > 590);
        }
    }

    @AmbasClases
    void creaCeldasParaTablas(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase);
        Image imagen = Image.getInstance(png(MAGENTA).getPath());
        Cell numero = pdf.crearCelda("12", 2, 3);
        // Numeric text gets right alignment, and the spans are kept as given.
        assertEquals(List.of(2, 3, Cell.ALIGN_RIGHT), List.of(numero.colspan(), numero.rowspan(), numero.horizontalAlignment()));
        Cell grande = pdf.crearCelda("Texto", 1, 1, 12, Font.BOLD, ROJO);
        Font fuente = ((Phrase) grande.getElements().next()).font();
        assertEquals(List.of(12f, Font.BOLD, ROJO, Cell.ALIGN_LEFT), List.of(fuente.size(), fuente.style(), fuente.color(), grande.horizontalAlignment()));
        assertEquals(Cell.ALIGN_CENTER, pdf.crearCelda("Total", 1, 1, Cell.ALIGN_CENTER).horizontalAlignment());
        // An explicit alignment overrides the right alignment that a number would otherwise get.
        assertEquals(Cell.ALIGN_CENTER, pdf.crearCelda("12", 1, 1, Cell.ALIGN_CENTER).horizontalAlignment());
        assertEquals(Cell.ALIGN_RIGHT, pdf.crearCelda("12", ROJO, Font.BOLD).horizontalAlignment());
        assertEquals(2, pdf.crearCelda(imagen, 2, 1).colspan());
        Table tabla = new Table(3, 1);
        // The cells are built by one report and the table is added by another, so cells and tables
        // must not depend on the report that made them.
        pdf.crearTabla(filas(fila(pdf.crearCelda(imagen), pdf.crearCelda(new Phrase("Frase")), pdf.crearCelda("Celda", 1, 1))), 3, 0, tabla);
        Informe documento = nuevo(clase, "celdas", ruta());
        assertTrue(documento.setTabla(tabla));
        documento.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("celdas"))){
            assertTrue(texto(doc, 1).contains("Frase") && texto(doc, 1).contains("Celda"));
            assertTrue(muestra(doc, 1, MAGENTA));
        }
    }

    @AmbasClases
    void agregaImagenYNuevaPagina(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "imagen", ruta());
        pdf.setImagen(Image.getInstance(png(MAGENTA).getPath()));
        pdf.setNuevaPagina();
        pdf.setTitulo("Segunda");
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("imagen"))){
            // setNuevaPagina must start a second page, even though the first holds only an image.
            assertEquals(2, doc.getNumberOfPages());
            assertTrue(muestra(doc, 1, MAGENTA));
            assertTrue(texto(doc, 2).contains("Segunda"));
        }
    }

    @AmbasClases
    void dibujaCodigosDeBarras(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "barras", ruta());
        // setBarCode128 adds a Code 128 barcode directly, while barCode128 returns one for the
        // caller to place. Both must show their data as readable text and draw black bars.
        pdf.setBarCode128("ABC-123");
        pdf.setImagen(pdf.barCode128("XYZ-9"));
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("barras"))){
            String texto = texto(doc, 1);
            assertTrue(texto.contains("ABC-123") && texto.contains("XYZ-9"), texto);
            assertTrue(muestra(doc, 1, Color.BLACK));
        }
    }

    @AmbasClases
    void encabezadoYPieNumeradoDesdeLaPaginaSiguiente(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "pie", ruta(), "Primera");
        // Footer numbering must start on the next page: page 1 has no footer, and page 2 shows
        // "Pagina 2".
        pdf.setPiePagina("Pagina ");
        pdf.setTitulo("Uno");
        pdf.setEncabezado("Segunda");
        // setEncabezadoPDF applies the new header text, and the test expects it on the following
        // page while page 1 keeps "Primera".
        pdf.setEncabezadoPDF();
        pdf.setNuevaPagina();
        pdf.setTitulo("Dos");
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("pie"))){
            String uno = texto(doc, 1);
            String dos = texto(doc, 2);
            assertTrue(uno.contains("Primera") && !uno.contains("Pagina"), uno);
            assertTrue(dos.contains("Segunda") && dos.contains("Pagina 2"), dos);
        }
    }

    @AmbasClases
    void finalizarCierraUnArchivoCompleto(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase, "final", ruta());
        pdf.setTitulo("Adentro");
        // Before finalizar the file is not yet a complete PDF, so PDFBox fails with IOException
        // when it tries to load it.
        assertThrows(IOException.class, () -> Loader.loadPDF(archivo("final")).close());
        pdf.finalizar();
        // Calls after finalizar must not throw and must not change the file.
        pdf.setTitulo("Afuera");
        try(PDDocument doc = Loader.loadPDF(archivo("final"))){
            assertEquals(1, doc.getNumberOfPages());
            assertTrue(texto(doc, 1).contains("Adentro"));
            assertFalse(texto(doc, 1).contains("Afuera"));
        }
    }

    @AmbasClases
    void isNumberSigueADoubleParseDouble(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase);
        // isNumber is expected to behave like Double.parseDouble: surrounding spaces, exponents
        // and NaN are accepted, while a comma decimal and the empty string are rejected, and null
        // throws.
        for(String numero : new String[]{"12", "-3.5", "1e3", " 42 ", "NaN"}){
            assertTrue(pdf.isNumber(numero), numero);
        }
        for(String texto : new String[]{"1,5", "abc", ""}){
            assertFalse(pdf.isNumber(texto), texto);
        }
        assertThrows(NullPointerException.class, () -> pdf.isNumber(null));
    }

    @AmbasClases
    void setTamanoRechazaTamanosNoPositivos(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase);
        // A zero or negative dimension is refused, and the page stays at the Letter size.
        assertFalse(pdf.setTamano(0, 800));
        assertFalse(pdf.setTamano(300, -1));
        pdf.setNombre(ruta() + "carta.pdf");
        assertTrue(pdf.escribirPDF());
        pdf.setTitulo("Carta");
        pdf.finalizar();
        try(PDDocument doc = Loader.loadPDF(archivo("carta"))){
            assertEquals(PDRectangle.LETTER.getHeight(), doc.getPage(0).getMediaBox().getHeight());
        }
    }

    @AmbasClases
    void setNombreVacioEscribeSinNombre(Class<?> clase) throws Exception{
        // A null or empty name writes sinNombre.pdf in the working directory rather than the
        // temporary folder. The file is therefore deleted before each round and at the end.
        File sinNombre = new File("sinNombre.pdf");
        for(String nombre : new String[]{null, ""}){
            sinNombre.delete();
            Informe pdf = nuevo(clase);
            pdf.setNombre(nombre);
            assertTrue(pdf.escribirPDF());
            pdf.setTitulo("Sin nombre");
            pdf.finalizar();
            try(PDDocument doc = Loader.loadPDF(sinNombre)){
                assertTrue(texto(doc, 1).contains("Sin nombre"));
            }
        }
        sinNombre.delete();
    }

    @AmbasClases
    void escribirPDFFallaSinCarpetaOMarcaDeAgua(Class<?> clase) throws Exception{
        Informe pdf = nuevo(clase);
        pdf.setNombre(ruta() + "no" + File.separator + "existe.pdf");
        // escribirPDF must return false when the target folder does not exist.
        assertFalse(pdf.escribirPDF());
        // A watermark path to an image that does not exist must also make escribirPDF return
        // false.
        assertFalse(nuevo(clase, "marca", ruta(), 300, 400, ruta() + "no.png").escribirPDF());
    }
}
