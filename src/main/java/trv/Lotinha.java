package trv;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All constructors fix the type to "Lotinha", set the multiplier to 1 and turn off centred
 * printing.
 */
public class Lotinha extends Modalidade {

	public Lotinha(int id, String nome, boolean status,
			String mascara, boolean permitirSalvarAutomaticamente,
			ArrayList<Colocacao> colocacoes) {
		super(id, nome,status, mascara, permitirSalvarAutomaticamente, colocacoes, false);
		this.setType("Lotinha");
		this.setMultiplicador(1);
		this.setImprimir_centro(false);
	}

	public Lotinha(int id, String nome, ArrayList<Colocacao> colocacoes){
		super(id, nome, colocacoes, false);
		this.setType("Lotinha");
		this.setMultiplicador(1);
		this.setImprimir_centro(false);
	}

	public Lotinha() {
		this.setType("Lotinha");
		this.setMultiplicador(1);
		this.setImprimir_centro(false);
	}
	
	@Override
	public ArrayList<Modalidade> getValendo() {
		return null;
	}

	@Override
	public double[] calcularTotal(ArrayList<String> palpites,
			boolean isValorDuranteAposta, double valor,
			Colocacao colocacoesSelecionadas, int regiao) {
		double totalReal = 0;
		double totalValorAposta = 0;
		if (regiao == 1) {
			// In region 1 these four colocação codes halve the per-bet value and divide it by one
			// less than the column count. Example: valor 60, 3 palpites, multiplier 1, 3 columns
			// gives 60 / 3 / 1 / 2 / 2 = 5.
			if (colocacoesSelecionadas.getColocacao().equalsIgnoreCase(
					"1-1a5")
					|| colocacoesSelecionadas.getColocacao()
							.equalsIgnoreCase("1-2a5")
					|| colocacoesSelecionadas.getColocacao()
							.equalsIgnoreCase("1-1a6")
					|| colocacoesSelecionadas.getColocacao()
							.equalsIgnoreCase("1-2a6")) {
				if (isValorDuranteAposta) {
					totalReal = valor;
					totalValorAposta = valor / palpites.size() / getMultiplicador() / 2;
					totalValorAposta = totalValorAposta / (colocacoesSelecionadas.getCols().length - 1);
				} else {
					totalReal = valor * palpites.size();
					totalValorAposta = totalReal / palpites.size() / getMultiplicador() / 2;
					totalValorAposta = totalValorAposta / (colocacoesSelecionadas.getCols().length - 1);
				}
			} else {
				// Otherwise the value is split evenly per palpite, column and multiplier. Example:
				// 30 with 3 palpites and 2 columns gives 5.
				if (isValorDuranteAposta) {
					totalReal = valor;
					totalValorAposta = valor / palpites.size();
					totalValorAposta = totalValorAposta / colocacoesSelecionadas.getCols().length;
					totalValorAposta = totalValorAposta / getMultiplicador();
				} else {
					totalReal = valor * palpites.size();
					totalValorAposta = totalReal / palpites.size();
					totalValorAposta = totalValorAposta / colocacoesSelecionadas.getCols().length;
					totalValorAposta = totalValorAposta / getMultiplicador();
				}
			}
		} else { // Para todos as outras regiões
			// Here valor is already the per-bet value, and the total is built up from it. Example:
			// 2 with 3 palpites, 2 columns and multiplier 1 gives a total of 12.
			if (!isValorDuranteAposta) {
				totalReal = valor * palpites.size() * colocacoesSelecionadas.getCols().length * getMultiplicador();
				totalValorAposta = valor;
			} else {
				totalReal = valor;
				totalValorAposta = valor / palpites.size();
				totalValorAposta = totalValorAposta / colocacoesSelecionadas.getCols().length;
				totalValorAposta = totalValorAposta / getMultiplicador();
			}
		}
		return new double[] { totalReal, totalValorAposta };
	}

	@Override
	public double calcularTotalParaFinalizar(ArrayList<String> jogos,
			boolean isValorFixo) {
		return 0;
	}

	@Override
	public String gerarPalpite() {
		String d = "";
		String numero = "";
		ArrayList<String> numeros = new ArrayList<String>();
		do {
			// A group from 01 to 25, with its leading zero, as in "07". Repeats are
			// discarded until there are 15 distinct pairs.
			numero = String.format("%02d", numeroAleatorio(1, 25));
			if (!numeros.contains(numero)) {
				numeros.add(numero);
				d += numero + "-";
			}
		} while (numeros.size() != 15);

		// Drops the trailing "-" left after the last pair.
		int ultimo = d.toString().length() - 1;
		String str = d.toString();
		str = str.substring(0, ultimo) + str.substring(ultimo + 1);
		return str;
	}

	@Override
	public boolean verificaCotada(String jogo) {
		boolean retorno = false;
			// Only the exact string "021" is cotada, with case ignored.
			if (jogo.equalsIgnoreCase("021")) 
				retorno = true;
		return retorno;
	}

	@Override
	public boolean validarJogo(String jogo) {
		// A game of 15 two-digit groups has 30 characters once the dashes are removed.
		int qtdePalpites = jogo.replace("-", "").length();
		// Nenhuma mostra menos de 15 dezenas
		if(qtdePalpites < 30){
			return false;
		}
		
		// Nenhuma mostra um número ímpar de valores. Assim, se podem ser formados grupos de 2 dezenas
		if(qtdePalpites % 2 != 0){
			return false;
		}
		
		String []palpites = jogo.split("-");
		if(palpites == null){
			return false;
		}
		for(int i = 0; i < palpites.length; ++i){
			// A non-numeric group is refused. Every group must be between 1 and 25.
			if(!palpites[i].matches("\\d+")){
				return false;
			}
			int grupo = Integer.parseInt(palpites[i]);
			if(grupo > 25 || grupo == 0){
				return false;
			}
		}
		return true;
	}

	@Override
	public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> palpitesCartao) {
		return null;
	}
	
	@Override
	public String imprimir(ArrayList<String> palpites) {
		return getPrintJogo(formatar(palpites, 0), 30);
	}

	/**
	 * Junta os jogos, cada um precedido de uma quebra de linha.
	 */
	private String formatar(ArrayList<String> jogos, int multiplicador){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < jogos.size(); i++){
			sb.append("\n")
			.append(jogos.get(i));
		}
		return sb.toString();
	}
	
	/**
	 * Inserts a newline before the character at every multiple of valor (30, 60, and so on) and
	 * ends with two newlines. The newlines from formatar count toward those positions.
	 */
	private String getPrintJogo(String aposta, int valor) {
		StringBuilder novaAposta = new StringBuilder();
		int cont = valor;
		int count = 0;
		while (count < aposta.length()) {
			if (count == cont) {
				cont += valor;
				novaAposta.append('\n');
				novaAposta.append(aposta.charAt(count));
			} else {
				novaAposta.append(aposta.charAt(count));
			}
			++count;
		}
		novaAposta.append('\n');
		novaAposta.append('\n');
		return novaAposta.toString();
	}

	@Override
	public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes,Modalidade modalidade, ArrayList<String> palpitesCartao,double valor, boolean isValorFixo,Colocacao colocacoes, Vendedor vendedor) {
		ArrayList<ApostaSimples> apostas = new ArrayList<ApostaSimples>();
		// The per-bet value is computed once and shared by every ApostaSimples created below.
		double valorAposta = getValorCalulado(palpitesCartao.size(), valor, isValorFixo, colocacoes, vendedor.getRegiao());
		/*
		 * Apostando em colocações, extrações e palpites diferentes, deve-se fazer uma combinação de todos
		 * Se, por acaso, houver 5 palpites e 2 colocações, então haverá 10 valores diferentes. Primeiro, entre as colocações: Para cada palpite será feito uma aposta chamando 'x' colocações.
		 * Depois, para cada extração será feito as apostas. Isto é, as mesmas apostas serão copiadas para fazerem parte de outra extração.
		 */
		for(int j = 0; j < extracoes.size(); ++j){
			for(int i = 0; i < palpitesCartao.size(); ++i){
				for(int k = 0; k < colocacoes.getCols().length; ++k){
					ApostaSimples aposta = new ApostaSimples();
					aposta.setColocacao(colocacoes.getCols()[k]);
					aposta.setValor(valorAposta);
					// Sorting the strings matches numeric order only because the groups are
					// two-digit, as with "09" before "10".
					aposta.setPalpite(ordenarJogo(palpitesCartao.get(i), "-"));
					aposta.setModalidade(modalidade);
					aposta.setExtracao(extracoes.get(j));
					apostas.add(aposta);
				}
			}
		}
		return apostas;
	}
	
	/**
	 * A fixed value is split per palpite, multiplier and column. Example: 30 with 3 palpites,
	 * multiplier 1 and 1 column gives 10. A non-fixed value is per column outside region 1 and
	 * passes through; in region 1 it is per palpite and is split over the columns.
	 */
	private double getValorCalulado(int listsize, double valor, boolean isValorFixo, Colocacao coluna, int regiao) {
		if (regiao == 1) {
			if (!isValorFixo) {
				return valor / coluna.getCols().length;
			}
			valor = valor / listsize;
			valor = valor / getMultiplicador();
		} else {
			if (!isValorFixo) {
				return valor;
			}
			valor = valor / listsize;
			valor = valor / getMultiplicador();
		}
		valor = valor / coluna.getCols().length;
		return valor;
	}

	/**
	 * Coloca o jogo em ordem para não contabilizar um jogo igual de forma diferente <br>
	 * Ex: Existia o jogo: 01-09 e jogou novamente o jogo: 09-01. 
	 * @return
	 * 		os grupos do jogo ordenados e unidos pelo separador
	 */
	private static String ordenarJogo(String jogo, String separador) {
        String[] grupos = jogo.split(separador);
        Arrays.sort(grupos);
        return join(grupos, separador);
    }

    /**
     * A null delimiter concatenates the elements with no separator, and an empty array gives "".
     */
    public static String join(String[] s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int iter=0; iter<s.length; iter++) {
            builder.append(s[iter]);
            if ((delimiter != null) && (iter < (s.length-1))) {
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }

}
