/*
 * Contract for types that build a palpite from a given number.
 */
package trv;

public interface PalpiteComNumero  {

    String gerarPalpite(int numero);

}
