/*
 * Implements the Terno de Grupo bet type on Modalidade, with palpites made of three group numbers
 * from 01 to 25 joined by dashes. filtrarApostas prices the jogos with calcularTotal and divides
 * that total into a per-bet value with getValorCalulado. It then expands each jogo with
 * Terno.getJogosDesmenbrado, sorting each terno with ordenarJogo, and makes one ApostaSimples per
 * extracao, terno and colocacao. gerarPalpite draws from the class's own numeroAleatorio, whose
 * range includes both ends. validarJogo checks the digit count and then the range of each group.
 */
package trv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class TernoDeGrupo extends Modalidade {

    @Override
    public ArrayList<Modalidade> getValendo() {
        // Builds six new modalidades on every call, none with colocacoes; only the first is a
        // TernoDeGrupo. A caller can therefore change the list freely.
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new TernoDeGrupo(TERNO_GRUPO, "Terno de Grupo", true, "##-##-##-##-##", false, null));
        modalidades.add(new DuplaDeGrupo(DUPLA_GRUPO, "Dupla de Grupo", true, "##-##-##-##-##", false, null));
        modalidades.add(new PV(PASSE_VAI, "Passe Vai (PS)", true, "##-##-##-##-##", false, null));
        modalidades.add(new PVV(PASSE_VAI_VEM, "Passe Vai Vem (PC)", true, "##-##-##-##-##", false, null));
        modalidades.add(new TernoDeDezena(TERNO_DEZENA, "Terno de Dezena", true, "##-##-##-##-##", false, null));
        modalidades.add(new DuqueDeDezena(DUQUE_DEZENA, "Duque de Dezena", true, "##-##-##-##-##", false, null));
        return modalidades;
    }
    
    

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> jogos) {
        // Returns a new list with the same strings, so changes to it leave jogos alone. The
        // modalidade argument is not read.
        ArrayList<String> jog_validos = new ArrayList<>();
        
        jog_validos.addAll(jogos);
        
        return jog_validos;
    }


    /**
     * All three constructors set the type name, a multiplier of 1 and centred printing. Every
     * getMultiplicador() division below therefore divides by 1 unless the multiplier is set again.
     */
    public TernoDeGrupo(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> cols) {
        super(id, nome, status, mascara, auto_salvamento, cols, true);
        this.setType("TernoDeGrupo");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);
    }

    public TernoDeGrupo(int id, String nome, ArrayList<Colocacao> cols) {
        super(id, nome, cols, true);
        this.setType("TernoDeGrupo");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);
    }

    public TernoDeGrupo() {
        this.setType("TernoDeGrupo");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);
    }

    /**
     * Returns {total, valor_unitario}. Region 1 divides by the number of jogos, while other
     * regions divide by getQtdTernos.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean descontar_colocacoes, double valor_modalidade,
            Colocacao colocacao_modalidade, int regiao_vendedor) {
        double total = 0;
        double valor_unitario = 0;

        if (regiao_vendedor == 1) {
            // Example for "1a3-1a5", not discounted: valor 4, 2 jogos, multiplier 1 and 2
            // colocacoes give total 8 and unit 8 / 2 / 1 / 2 / 2 = 1. Discounted with valor 8, the
            // total is 8 and the unit is again 1.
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
                // No halving here: not discounted, valor 3, 2 jogos and 3 colocacoes give total 6
                // and unit 6 / 2 / 3 / 1 = 1.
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
            // Not discounted, valor is the price of one terno in one colocacao: 3 ternos, valor 2
            // and 2 colocacoes give total 12 with unit 2. Discounted, valor 12 is the total and
            // the unit is 12 / 3 / 2 / 1 = 2. A terno count of 0 makes the double division give
            // infinity or NaN.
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
        String n1 = "";
        String n2 = "";
        String n3 = "";
        new Random();

        // Each group comes from 1 to 25 inclusive and is padded below 10, so 7 becomes "07" and 25
        // stays "25", as in "07-19-25".
        int numero1 = numeroAleatorio(1, 25);
        int numero2 = numeroAleatorio(1, 25);
        int numero3 = numeroAleatorio(1, 25);

        if (numero1 < 10) {
            n1 = String.valueOf("0" + numero1);
        } else {
            n1 = String.valueOf(numero1);
        }

        if (numero2 < 10) {
            n2 = String.valueOf("0" + numero2);
        } else {
            n2 = String.valueOf(numero2);
        }

        if (numero3 < 10) {
            n3 = String.valueOf("0" + numero3);
        } else {
            n3 = String.valueOf(numero3);
        }

        if (n1 == "00") {
            n1 = "04"; //Obrigatoriamente deve ser um valida
        } else if (n2 == "00") {
            n2 = "19"; //Obrigatoriamente deve ser um valida
        } else if (n3 == "00") {
            n3 = "22"; //Obrigatoriamente deve ser um valida
        }

        return n1 + "-" + n2 + "-" + n3;
    }

    @Override
    public int numeroAleatorio(int min, int max) {
        // nextInt(max - min + 1) gives 0 to max - min, and adding min shifts that range. (1, 25)
        // therefore yields 1 through 25. max below min makes the bound non-positive, and nextInt
        // then throws IllegalArgumentException.
        Random gerator = new Random();
        return gerator.nextInt((max - min) + 1) + min;
    }

    @Override
    public boolean verificaCotada(String jogo) {
        // Only the text "021" counts as cotada.
        if (jogo.equalsIgnoreCase("021")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean validarJogo(String terno) {
        
        // The digit count uses the dash-free text, while the range check splits the original text.
        // Part widths are not tested, so "012-03-4" has six digits and parts 12, 3 and 4, and
        // passes.
        String semTracos = terno.replace("-", "");
        int length = (semTracos.length());

        if (semTracos.length() < 6) { 
            return false;
        }
        // An odd count rejects "01-02-031". Fewer than six digits rejects a pair such as "01-02".
        if (length % 2 != 0) {
            return false;
        }

        // split drops trailing empty strings, so "01-02-03-" still yields three parts and passes.
        // A leading dash yields an empty first part, which the digit test rejects.
        String[] grupos = terno.split("-");

        if (grupos == null) {
            return false;
        }

        for (int i = 0; i < grupos.length; i++) {
            // A non-numeric or empty part, as in "01--02", is refused before parseInt. "01-13-25"
            // passes, while "01-26-03" and "00-05-07" fail.
            if (!grupos[i].matches("\\d+")) {
                return false;
            }
            int numero = Integer.parseInt(grupos[i]);
            if (numero > 25 || numero == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade,
            ArrayList<String> jogos, double valor, boolean distribuir_colocacoes, Colocacao colocacao, Vendedor vendedor) {

        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        double valor_corrigido = 0;
        int qtd_ternos = this.getQtdTernos(jogos);
        // valor becomes the total from calcularTotal. getValorCalulado then divides that total by
        // the terno count, the colocacoes and, except in region 1 without discount, the
        // multiplier.
        valor = calcularTotal(jogos, distribuir_colocacoes, valor, colocacao, vendedor.getRegiao())[0];
        valor_corrigido = getValorCalulado(qtd_ternos, valor, distribuir_colocacoes, colocacao, vendedor.getRegiao());

        // The number of apostas is extracoes times the ternos from all jogos times colocacoes. For
        // example, 1 extracao, two jogos of 1 terno each and 3 colocacoes give 6 apostas, each
        // with the same value.
        for (int e = 0; e < extracoes.size(); e++) {
            for (int i = 0; i < jogos.size(); i++) {
                ArrayList<String> jogs = Terno.getJogosDesmenbrado(jogos.get(i));
                for (int j = 0; j < jogs.size(); j++) {
                    for (int k = 0; k < colocacao.getCols().length; k++) {
                        ApostaSimples aposta = new ApostaSimples();
                        aposta.setColocacao(colocacao.getCols()[k]);
                        aposta.setValor(valor_corrigido);
                        // Sorting maps every ordering of the same groups to one palpite, so
                        // "25-03-14" and "14-25-03" both become "03-14-25".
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
     * Outside region 1 both branches give valor / qtd_ternos / multiplier / colocacoes. Region 1
     * also divides by the colocacao count.
     */
    private double getValorCalulado(int qtd_ternos, double valor, boolean descotar_colocacacoes, Colocacao colocacao,
            int regiao) {
        double valor_calculado = valor;

        // The "1a3-1a5" test changes nothing in region 1, because both sides of each inner branch
        // compute the same value. Discounted, the multiplier is applied; not discounted, it is
        // skipped. With valor 12, 2 ternos and 3 colocacoes both give 2 at multiplier 1.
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
     * Adds Terno.getJogosDesmenbradoQtd for each jogo. An empty list gives 0, which the pricing
     * methods then divide by.
     */
    private int getQtdTernos(ArrayList<String> ternos) {
        int qtd = 0;
        for (int i = 0; i < ternos.size(); i++) {
            qtd += Terno.getJogosDesmenbradoQtd(ternos.get(i));
        }
        return qtd;
    }


    /**
     * The separador is a regular expression for split and the literal text for join. Parts sort as
     * strings, which matches numeric order for two-digit groups but places "3" after "25".
     */
    private static String ordenarJogo(String terno, String separador) {
        String[] parts = terno.split(separador);
        Arrays.sort(parts);
        return join(parts, separador);
    }

    /**
     * A null delim concatenates the parts directly, and an empty array gives "". The delimiter
     * goes only between parts.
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

    @Override
    public String imprimir(ArrayList<String> jogos) {
        return null;
    }
}
