package ejemplo;

import java.io.File;
import java.util.ArrayList;

import pdf.CrearPDF.CrearPDF;

/**
 * Ejemplo de uso de CrearPDF: java Ejemplo.java CARPETA "Manzana;12.5" "Pera;3" ...
 * Escribe CARPETA/ejemplo.pdf con una tabla de las filas recibidas e imprime su ruta.
 */
public class Ejemplo{

    public static void main(String[] args){
        CrearPDF pdf = new CrearPDF();
        pdf.setNombre(args[0] + File.separator + "ejemplo.pdf");
        pdf.setEncabezado("Informe de ejemplo");
        if(!pdf.escribirPDF()){
            System.exit(1);
        }
        // Numera las paginas desde la siguiente a la actual
        pdf.setPiePagina("Pagina ");
        pdf.setTitulo("Productos");
        pdf.setParrafo("Filas recibidas: " + (args.length - 1));
        ArrayList<ArrayList<String>> datos = new ArrayList<>();
        for(int i=1;i<args.length;i++){
            ArrayList<String> fila = new ArrayList<>();
            for(String dato : args[i].split(";")){
                fila.add(dato);
            }
            datos.add(fila);
        }
        pdf.crearTabla(new String[]{"Producto","Valor"}, datos, 0);
        pdf.setBarCode128("EJEMPLO-" + datos.size());
        pdf.finalizar();
        System.out.println(new File(args[0], "ejemplo.pdf").getAbsolutePath());
    }
}
