/*
 * Implements the Terno de Dezena bet type on top of Modalidade. Palpites are two-digit pairs
 * joined by dashes, and a bet is priced and then split into ApostaSimples records. filtrarApostas
 * drives the flow: calcularTotal gives the total, getValorCalulado divides it into the value of
 * each simple bet, and Terno.getJogosDesmenbrado expands each jogo into ternos that ordenarJogo
 * sorts. Region 1 pricing divides by the number of jogos, while other regions divide by the terno
 * count from getQtdTernos. imprimir lays palpites out with formatar and then getPrintJogo.
 */
package trv;

import java.util.ArrayList;
import java.util.Arrays;

public class TernoDeDezena extends Modalidade{

    @Override
    public ArrayList<Modalidade> getValendo() {
        // Each call builds new instances with no colocacoes, so a caller can change the list
        // without affecting later calls. The second entry is a DuqueDeDezena.
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new TernoDeDezena(TERNO_DEZENA, "Terno de Dezena", true, "##-##-##-##-##", false, null));
        modalidades.add(new DuqueDeDezena(DUQUE_DEZENA, "Duque de Dezena", true, "##-##-##-##-##", false, null));
        return modalidades;
    }
    
    

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> jogos) {
        // The result is a new list holding the same strings, so adding to or removing from it
        // leaves jogos untouched. The modalidade argument plays no part.
        ArrayList<String> jog_validos = new ArrayList<>();
        
        jog_validos.addAll(jogos);
        
        return jog_validos;
    }


    /**
     * Each of the three constructors ends by setting the type name, a multiplier of 1 and centred
     * printing, so the pricing divisions by getMultiplicador() divide by 1 unless it is set again
     * later.
     */
    public TernoDeDezena(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> cols) {
        super(id, nome, status, mascara, auto_salvamento, cols, true);
        this.setType("TernoDeDezena");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);
    }

    public TernoDeDezena(int id, String nome, ArrayList<Colocacao> cols) {
        super(id, nome, cols, true);
        this.setType("TernoDeDezena");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);
    }

    public TernoDeDezena() {
        this.setType("TernoDeDezena");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);
    }

    /**
     * Returns {total, valor_unitario}, and filtrarApostas reads only index 0.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean descontar_colocacoes, double valor_modalidade,
            Colocacao colocacao_modalidade, int regiao_vendedor) {
        double total = 0;
        double valor_unitario = 0;

        if (regiao_vendedor == 1) {
            // Example for "1a3-1a5", not discounted: valor 2, 3 jogos, multiplier 1 and 2
            // colocacoes give total 6 and unit 6 / 3 / 1 / 2 / 2 = 0.5. Discounted with valor 6,
            // the total is 6 and the unit is the same 0.5.
            if (colocacao_modalidade.getColocacao().equalsIgnoreCase("1a3-1a5")) {
                if (descontar_colocacoes) {
                    total = valor_modalidade;
                    valor_unitario = (valor_modalidade / jogos.size() / this.getMultiplicador() / 2);
                    valor_unitario /= colocacao_modalidade.getCols().length;
                } else {
                    total = (valor_modalidade * jogos.size());
                    valor_unitario = (total / jogos.size() / this.getMultiplicador()) / 2;
                    valor_unitario /= colocacao_modalidade.getCols().length;
                }
            } else {
                // Same as above without the halving: discounted, valor 6, 3 jogos and 2 colocacoes
                // give total 6 and unit 1.
                if (descontar_colocacoes) {
                    total = valor_modalidade;
                    valor_unitario = (valor_modalidade / jogos.size());
                    valor_unitario /= colocacao_modalidade.getCols().length;
                    valor_unitario /= this.getMultiplicador();
                } else {
                    total = (valor_modalidade * jogos.size());
                    valor_unitario = (total / jogos.size()) / colocacao_modalidade.getCols().length;
                    valor_unitario /= this.getMultiplicador();
                }
            }
        } else {
            // Not discounted, valor is charged per terno, per colocacao and per multiplier: 4
            // ternos, valor 2 and 2 colocacoes give total 16 with unit 2. Discounted, valor 10 is
            // the total and the unit is 10 / 4 / 2 / 1 = 1.25. With no jogos the divisor is 0, and
            // double division gives infinity or NaN rather than an exception.
            if (!descontar_colocacoes) {
                total = (getQtdTernos(jogos) * valor_modalidade)
                        * colocacao_modalidade.getCols().length
                        * this.getMultiplicador();
                valor_unitario = valor_modalidade;
            } else {
                total = valor_modalidade;
                valor_unitario = (valor_modalidade / getQtdTernos(jogos)) / colocacao_modalidade.getCols().length;
                valor_unitario /= this.getMultiplicador();
            }

        }
        return new double[]{total, valor_unitario};
    }

    @Override
    public String gerarPalpite() {
        // Each pair joins two numeroAleatorio(0, 9) digits as text, so leading zeros stay, as in
        // "07-42-90".
        String n1 = String.valueOf(numeroAleatorio(0, 9)) + String.valueOf(numeroAleatorio(0, 9));
        String n2 = String.valueOf(numeroAleatorio(0, 9)) + String.valueOf(numeroAleatorio(0, 9));
        String n3 = String.valueOf(numeroAleatorio(0, 9)) + String.valueOf(numeroAleatorio(0, 9));
        return n1 + "-" + n2 + "-" + n3;
    }

    @Override
    public boolean verificaCotada(String jogo) {
        if (jogo.equalsIgnoreCase("021")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean validarJogo(String terno) {
        
        // Only the length of the dash-free text is tested, not its characters or where the dashes
        // sit. "12-34-56" and "123456" pass, while "12-34-5" (5 digits) and "12-34-56-7" (7, odd)
        // fail.
        terno = terno.replace("-", "");
        int length = (terno.length());

        if (terno.length() < 6) { 
            return false;
        }
        if (length % 2 == 0) {
            return true;
        }

        return false;
    }


    @Override
    public String imprimir(ArrayList<String> jogos) {
        // Each palpite gets two trailing spaces, then the line breaks before character 23 of the
        // joined text.
        return getPrintJogo( formatar(jogos, 2), 23 );
    }
    
    private String formatar(ArrayList<String> palpites, int tamanho){
        // Appends tamanho spaces after every palpite, the last included, and an empty list gives
        // "". Two 8-character palpites with tamanho 2 give 20 characters.
        StringBuilder sb = new StringBuilder();
        
        for(int i=0; i < palpites.size(); i++){
            sb.append( palpites.get(i) );
            for(int j=0; j<tamanho; j++){
                sb.append(" ");
            }
        }
        return sb.toString();
    }
    
    private String getPrintJogo(String jogo, int qtd) {
        StringBuilder sb = new StringBuilder();

        // Only one break is ever inserted, however long the text is. With three 8-character
        // palpites and 2-space gaps, index 23 falls inside the third palpite, so "07-08-09" prints
        // as "07-" and then "08-09" on the next line.
        for (int i = 0; i < jogo.length(); i++) {
            // The character at index qtd is preceded by the break, not replaced by it. Text of qtd
            // characters or fewer is returned unchanged.
            if (i == qtd) {
                sb.append('\n').append(jogo.charAt(i));
                continue;
            }
            sb.append( jogo.charAt(i) );    
        }
        
        return sb.toString();
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade,
            ArrayList<String> jogos, double valor, boolean distribuir_colocacoes, Colocacao colocacao, Vendedor vendedor) {

        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        double valor_corrigido = 0;
        int qtd_ternos = this.getQtdTernos(jogos);
        // valor is replaced by the total from calcularTotal, and getValorCalulado then divides
        // that total back down. The flag and the seller's region therefore act in both steps.
        valor = calcularTotal(jogos, distribuir_colocacoes, valor, colocacao, vendedor.getRegiao())[0];
        valor_corrigido = getValorCalulado(qtd_ternos, valor, distribuir_colocacoes, colocacao, vendedor.getRegiao());

        // One ApostaSimples is made per extracao, per terno of each jogo and per colocacao, all
        // with the same value. For example, 2 extracoes, one jogo yielding 4 ternos and 2
        // colocacoes give 16 apostas.
        for (int e = 0; e < extracoes.size(); e++) {
            for (int i = 0; i < jogos.size(); i++) {
                ArrayList<String> jogs = Terno.getJogosDesmenbrado(jogos.get(i));
                for (int j = 0; j < jogs.size(); j++) {
                    for (int k = 0; k < colocacao.getCols().length; k++) {
                        ApostaSimples aposta = new ApostaSimples();
                        aposta.setColocacao(colocacao.getCols()[k]);
                        aposta.setValor(valor_corrigido);
                        aposta.setPalpite(ordenarJogo(jogs.get(j), "-"));
                        aposta.setModalidade(modalidade);
                        aposta.setExtracao(extracoes.get(e));
                        apostas.add(aposta);
                    }
                }

            }
        }

        return apostas;
    }

    /**
     * Outside region 1 the result is valor / qtd_ternos / multiplier / colocacoes whatever the
     * flag. Example for region 1, "1a3-1a5", discounted: 12 / 3 ternos / 1 / 2 colocacoes = 2.
     */
    private double getValorCalulado(int qtd_ternos, double valor, boolean descotar_colocacacoes, Colocacao colocacao,
            int regiao) {
        double valor_calculado = valor;

        // In region 1 the "1a3-1a5" test gives the same result on both sides, so only the flag
        // matters. Not discounted, the multiplier is skipped: valor 12, 3 ternos and 2 colocacoes
        // give 2.
        if (regiao == 1) {
            if (descotar_colocacacoes) {
                if (colocacao.getColocacao().equalsIgnoreCase("1a3-1a5")) {
                    valor_calculado = valor / qtd_ternos;
                    valor_calculado /= this.getMultiplicador();
                    valor_calculado /= colocacao.getCols().length;
                } else {
                    valor_calculado = valor / qtd_ternos;
                    valor_calculado /= this.getMultiplicador();
                    valor_calculado /= colocacao.getCols().length;
                }
            } else {
                if (colocacao.getColocacao().equalsIgnoreCase("1a3-1a5")) {
                    valor_calculado = valor / qtd_ternos;
                    valor_calculado /= colocacao.getCols().length;
                } else {
                    valor_calculado = valor / qtd_ternos;
                    valor_calculado /= colocacao.getCols().length;
                }
            }
        } else {
            if (descotar_colocacacoes) {
                valor_calculado = valor / qtd_ternos;
                valor_calculado /= this.getMultiplicador();
                valor_calculado /= colocacao.getCols().length;
            } else {
                valor_calculado = valor / qtd_ternos;
                valor_calculado /= this.getMultiplicador();
                valor_calculado /= colocacao.getCols().length;
            }
        }

        return valor_calculado;
    }

    /**
     * Sums Terno.getJogosDesmenbradoQtd over every jogo. An empty list gives 0, which callers then
     * divide by.
     */
    private int getQtdTernos(ArrayList<String> ternos) {
        int qtd = 0;
        for (int i = 0; i < ternos.size(); i++) {
            qtd += Terno.getJogosDesmenbradoQtd(ternos.get(i));
        }
        return qtd;
    }


    /**
     * split reads separador as a regular expression, and "-" matches the literal dash. Parts are
     * sorted as strings, which orders equal-width pairs numerically: "42-07-13" becomes
     * "07-13-42".
     */
    private static String ordenarJogo(String terno, String separador) {
        String[] parts = terno.split(separador);
        Arrays.sort(parts);
        return join(parts, separador);
    }

    /**
     * A null delim joins the parts with nothing between them, and an empty array gives "". No
     * delimiter follows the last part.
     */
    public static String join(String[] parts, String delim) {
        StringBuilder ret = new StringBuilder();

        for (int i = 0; i < parts.length; i++) {
            ret.append(parts[i]);

            if ((delim != null) && (i < parts.length - 1)) {
                ret.append(delim);
            }

        }

        return ret.toString();
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean descontar_colocacoes) {
        return 0;
    }
}
