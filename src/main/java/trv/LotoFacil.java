/*
 * Implements the "LotoFacil" Modalidade, which also offers gerarPalpite with a chosen count.
 * Guesses are distinct two-digit numbers from 01 to 25 joined by hyphens, and validarJogo accepts
 * 16 to 23 such pieces. calcularTotal ignores region and colocação and only scales by jogo count,
 * and filtrarApostas makes one ApostaSimples per extração and jogo with colocação "1a5". imprimir2
 * prints each bet with its expected return, using the per-bet stake, the cotação id that getIdCota
 * gives for the bet's piece count, and the cota that getCotaById finds for that id.
 */
package trv;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class LotoFacil extends Modalidade implements PalpiteComNumero {

    public LotoFacil(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        // Unlike Loto, this passes true as the last superclass argument and turns centred printing
        // on, as the other constructors here do.
        super(id, nome, status, mascara, auto_salvamento, colocacoes, true);
        setType("LotoFacil");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public LotoFacil(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, true);
        setType("LotoFacil");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public LotoFacil() {
        setType("LotoFacil");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    /**
     * Returns {valor, total}. With dividir, valor is the whole stake and total is its share per
     * jogo, so 9 over 3 jogos gives 3. Without dividir, total is the given per-jogo stake and
     * valor becomes that stake times the jogo count.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        double total = 0;
        if (dividir) {
            total = valor / jogos.size();
        } else {
            total = valor;
            valor = valor * jogos.size();
        }
        return new double[]{valor, total};
    }

    @Override
    public String gerarPalpite() {
        /**
         * Gera Palpite Loto
         */
        ArrayList<String> al = new ArrayList();
        String num = "";
        do {
            StringBuilder v1 = new StringBuilder();
            v1.append(numeroAleatorio(0, 9));
            v1.append(numeroAleatorio(0, 9));

            // Only pairs from 01 to 25 are kept, and repeats are redrawn until sixteen distinct
            // ones exist.
            if (!al.contains(String.valueOf(v1.toString())) && Integer.parseInt(String.valueOf(v1.toString())) < 26 && Integer.parseInt(String.valueOf(v1.toString())) > 0) {
                num += v1.toString();
                al.add(String.valueOf(v1.toString()));
                num = num + "-";
            }
        } while (al.size() != 16);

        // Dropping the last character removes the trailing hyphen. The result holds sixteen pieces
        // in the order drawn, not sorted.
        int l = num.toString().length();
        l--;
        String novo = num.toString();
        return (novo.substring(0, l) + novo.substring(l + 1));
    }

    @Override
    public String gerarPalpite(int qtdNumero) {
        /**
         * Gera palpite loto facil com números
         */
        ArrayList<String> al = new ArrayList();
        String num = "";
        // qtdNumero must be between 1 and 25. Only 25 distinct values pass the filter, and the
        // count is checked only after an addition, so any other value never ends the loop.
        do {
            StringBuilder v1 = new StringBuilder();
            v1.append(numeroAleatorio(0, 9));
            v1.append(numeroAleatorio(0, 9));

            if (!al.contains(String.valueOf(v1.toString())) && Integer.parseInt(String.valueOf(v1.toString())) < 26 && Integer.parseInt(String.valueOf(v1.toString())) > 0) {
                num += v1.toString();
                al.add(String.valueOf(v1.toString()));
                num = num + "-";
            }
        } while (al.size() != qtdNumero);

        // As in gerarPalpite(), the trailing hyphen is cut off before returning.
        int l = num.toString().length();
        l--;
        String novo = num.toString();
        return (novo.substring(0, l) + novo.substring(l + 1));
    }

    @Override
    public boolean validarJogo(String jogo) {

        // Digit totals from 32 to 46 in steps of two match 16 to 23 two-digit pieces, the same
        // range getIdCota maps to cotações.
        int tamanho = jogo.replace("-", "").length();

        if (!(
            tamanho == 32 ||
            tamanho == 34 ||
            tamanho == 36 ||
            tamanho == 38 || 
            tamanho == 40 ||
            tamanho == 42 ||
            tamanho == 44 ||
            tamanho == 46 )) {
            return false;
        }
        
        // Each piece must also be at most 25, so "26" anywhere rejects the jogo.
        String[] jogo_teste = jogo.split("-");
        if (jogo_teste == null) {
            return false;
        }

        // A piece that is not a number is refused.
        for (int i = 0; i < jogo_teste.length; i++) {
            if (!jogo_teste[i].matches("\\d+") || Integer.parseInt(jogo_teste[i]) > 25) {
                return false;
            }
        }
        
        return true;
    }

    @Override
    public String imprimir(ArrayList<String> apostas) {
        /**
         * imprime numeros - registrar
         */
        String impressao = "";
        // tipo is fixed, so the line width is always 30.
        String tipo = "loto";
        int quebra = (tipo.equalsIgnoreCase("loto")) ? 30 : 15;

        impressao = formatar(apostas, 0);

        return getPrintJogo(impressao, quebra);
    }
    
    /**
     * The real stake is split evenly over the bets: 10.0 over 2 bets gives 5.0 each before the
     * cota is applied.
     */
    public String imprimir2(ArrayList<String> apostas, ArrayList<Cotacao> cotas, double valor_aposta_real) {
    
        return formatar2(apostas, 0, cotas, valor_aposta_real / apostas.size() );
    }
    
    private String formatar2(ArrayList<String> array, int multiploDeQuebra, ArrayList<Cotacao> cotas, double valor) {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            // The cota is chosen by how many numbers the bet has. With 17 numbers the id is 56,
            // and a cota of 3.0 at 5.0 each gives a return of 15.0. A count outside 16 to 23 gives
            // id -1, and unless a cotação has that id the return is 0.
            double retorno = valor * getCotaById(cotas, getIdCota(array.get(i).split("-").length));
            // The "#.##" pattern shows at most two decimals and drops trailing zeros, so 15.0
            // prints as "15" and 2.5 as "2.5".
            DecimalFormat formato = new DecimalFormat("#.##");
            msg.append("( retorno ["+array.get(i).split("-").length+"] " + formato.format(retorno) + " )\n");
            msg.append(array.get(i));
            msg.append("\n\n");
        }
        return msg.toString();
    }
    
    /**
     * Every cotação is scanned without stopping, so with duplicate ids the last one wins. No match
     * gives 0.0.
     */
    public static double getCotaById(ArrayList<Cotacao> cotas, int id) {
        double v = 0.0;
        for (int i = 0; i < cotas.size(); i++) {
            if (cotas.get(i).getId() == id) {
                v = cotas.get(i).getCota();
            }
        }

        return v;
    }
    

    /**
     * A blank line goes before each bet, so bets are separated by an empty line and the text
     * starts with two line breaks.
     */
    private String formatar(ArrayList<String> array, int multiploDeQuebra) {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            msg.append("\n\n");
            msg.append(array.get(i));

        }
        return msg.toString();
    }

    /**
     * Breaks lines the same way as in Loto, before indices multiploDeQuebra, twice that and so on,
     * but ends with a single newline.
     */
    private String getPrintJogo(String stringImpressa, int multiploDeQuebra) {
        StringBuilder msg = new StringBuilder();
        int controladorP = multiploDeQuebra;
        for (int i = 0; i < stringImpressa.length(); i++) {
            if (i == controladorP) {
                msg.append('\n');
                msg.append(stringImpressa.charAt(i));
                controladorP = controladorP + multiploDeQuebra;
            } else {
                msg.append(stringImpressa.charAt(i));
            }
        }
        msg.append("\n");
        return msg.toString();
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> jogos, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        // Each extração gets one record per jogo, so 2 extrações and 3 jogos give 6. The stake is
        // set as given, the palpite keeps its typed order, and the colocação is always "1a5"
        // whatever colocação is passed.
        ArrayList<ApostaSimples> jogosFiltrados = new ArrayList();
        /**
         * Combinação de fatores: extrações multiplicadas pelos jogos
         */
        for (int i = 0; i < extracoes.size(); i++) {
            for (int j = 0; j < jogos.size(); j++) {
                ApostaSimples jogoFiltrado = new ApostaSimples();
                jogoFiltrado.setColocacao("1a5");
                jogoFiltrado.setValor(valor);
                jogoFiltrado.setPalpite(jogos.get(j));
                jogoFiltrado.setModalidade(modalidade);
                jogoFiltrado.setExtracao(extracoes.get(i));
                jogosFiltrados.add(jogoFiltrado);
            }
        }
        return jogosFiltrados;
    }
    

    /**
     * Sorts the pieces as strings and rejoins them with the same delimiter, so "12-03" becomes
     * "03-12".
     */
    private static String ordenarJogo(String jogo, String delimiterRegex) {
        String elements[] = jogo.split(delimiterRegex);
        Arrays.sort(elements);
        return join(elements, delimiterRegex);
    }

    /**
     * The delimiter goes only between elements, and a null delimiter joins them with nothing
     * between.
     */
    public static String join(String[] elements, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < elements.length; i++) {
            builder.append(elements[i]);
            if (delimiter != null && i < elements.length - 1) {
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }

    /**
     * Bet sizes 16 to 23 map one for one to ids 55 to 62, so each extra number moves to the next
     * id; any other size gives -1.
     */
    public static int getIdCota(int qtd) {
        /** 
         * Id da cotação conforme a quantidade de números do jogo
         */
        int op = 0;
        if (qtd == 16) {
            op = 55;
        } else if (qtd == 17) {
            op = 56;
        } else if (qtd == 18) {
            op = 57;
        } else if (qtd == 19) {
            op = 58;
        } else if (qtd == 20) {
            op = 59;
        } else if (qtd == 21) {
            op = 60;
        } else if (qtd == 22) {
            op = 61;
        } else if (qtd == 23) {
            op = 62;
        } else {
            op = -1;
        }
        return op;
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir) {
        return 0.0;
    }

    /**
     * Callers get null rather than an empty list, as they also do from getValendo.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> p) {
        return null;
    }

    @Override
    public ArrayList<Modalidade> getValendo() {
        return null;
    }

    @Override
    public String getMascara() {
        // This fixed mask is returned whatever mascara was given to the constructor.
        return "##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##";
    }

    @Override
    public boolean verificaCotada(String jogo) {
        // No LotoFacil jogo ever counts as cotada.
        return false;
    }

}
