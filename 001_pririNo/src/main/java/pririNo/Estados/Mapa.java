/*
 * Game board state: it reads a tiled map from a path, builds events and enemies from named map
 * objects, places both players on the start tile, then runs the local player's turn as a per-frame
 * state machine. Boolean flags track the phases: roll, move, end-of-move checks (victory, then an
 * enemy or event on the landing tile), and sending FimTurno. Events and confrontations run every
 * tick until finalizarEvento or finalizarConfronto clears them. Every play, victories included,
 * goes out through atorJogador.
 */
package pririNo.Estados;

import br.ufsc.inf.leobr.cliente.Jogada;

import pririNo.Eventos.Evento;
import pririNo.Eventos.EventoLoja;
import pririNo.Eventos.Mensagem;
import pririNo.Eventos.Rupee;
import pririNo.Eventos.Teleport;
import pririNo.Jogadas.FimTurno;
import pririNo.Jogadas.Rolagem;
import pririNo.atores.AtorJogador;
import pririNo.entidades.Entidade;
import pririNo.entidades.Inimigo;
import pririNo.entidades.Jogador;
import pririNo.gui.HUD;

import java.awt.Graphics;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import tiled.entities.Entity.Direction;
import tiled.maps.Map;
import tiled.maps.MapConfig.MapObject;
import tiled.maps.MapReader;
import tiled.states.State;
import tiled.windows.WindowButton;

public class Mapa extends State {

    protected Map mapa;
    protected String caminhoMapa;
    
    protected AtorJogador atorJogador;
    protected String notificacao;
    
    /**
     * Board events and enemies are keyed by their map object ID; a repeated ID overwrites the
     * earlier entry.
     */
    protected HashMap<Integer, Evento> eventos = new HashMap<>();
    protected HashMap<Integer, Inimigo> inimigos = new HashMap<>();
    /**
     * Tile column and row of the endPos object, passed to the player's collision check in
     * checarVitoria.
     */
    protected int[] posFinal;
    
    /**
     * rolouDado is set once the roll is sent. fimTurno is set once the end-of-move checks find
     * nothing pending. eventoDisparado is set once an event has closed this turn. finalizarTurno
     * resets all of the flags except vitoria.
     */
    protected boolean rolouDado;
    protected boolean fimTurno;    
    protected boolean emEvento;
    protected boolean eventoDisparado;
    protected boolean emConfronto;
    protected boolean vitoria;
            
    protected Evento eventoAtual;
    protected Entidade entidadeConfronto;
    protected Jogador jogador;
    protected Jogador adversario;
    protected Jogador vencedor;
    protected Mensagem mensagemVitoria;
    protected HUD hud;
    
    protected WindowButton rolarbtn;

    /**
     * The order matters: the map must be read and set on the handler before its objects can place
     * the players. setMapa runs last, so the actor only reaches a fully built state.
     */
    public Mapa(String path, AtorJogador atorJogador) {
        caminhoMapa = path;
        this.atorJogador = atorJogador;
        jogador = atorJogador.getJogador();
        adversario = atorJogador.getAdversario();
        lerMapa();
        handler.setMap(mapa);
        carregarObjetosMapa();
        mapa.getEntityManager().addEntity(jogador);
        mapa.getEntityManager().addEntity(adversario);
        
        iniciarJanelas();
        atorJogador.setMapa(this);
    }
    
    private void iniciarJanelas(){
        hud = new HUD(handler);        
        // The roll button sits 16 px below the HUD and starts hidden; ordemTurno shows it only
        // during the roll phase.
        rolarbtn = new WindowButton(hud.getX(), hud.getY()+hud.getHeight()+16, 200, 64, handler, "Rolar Dados");
        rolarbtn.setVisible(false);        
    }

    private void lerMapa() {
        MapReader mr = new MapReader(caminhoMapa, handler);
        mapa = mr.readFile();
    }

    private void carregarObjetosMapa() {

        // A map without startPos or endPos, or with a missing or non-numeric property, is not
        // loaded: the failure is thrown, not left as a partly built board.
        try {

            //startPos
            MapObject start = mapa.getConfig().getMapObjectByName("startPos").get(0);
            if (start != null) {
                float[] pos = {start.getPosX(), start.getPosY()};
                jogador.setPosicao(pos);
                adversario.setPosicao(pos);
            }

            //endPos
            MapObject end = mapa.getConfig().getMapObjectByName("endPos").get(0);
            if (end != null) {
                posFinal = new int[2];
                // Pixel to tile: the cast binds before the division, so an x of 330 with 32 px
                // tiles gives tile 10.
                posFinal[0] = (int) end.getPosX() / handler.getTileWidth();
                posFinal[1] = (int) end.getPosY() / handler.getTileHeight();

            }                       

            //events
            List<MapObject> objEventos = mapa.getConfig().getMapObjectByName("event");
            if (objEventos != null) {
                for (MapObject mo : objEventos) {
                    // Event positions are kept as tile indices to match the tile checks in
                    // checarEventoFimMovimento. An object whose type matches none of the four
                    // names below is skipped.
                    int posX = (int) (mo.getPosX() / handler.getTileWidth());
                    int posY = (int) (mo.getPosY() / handler.getTileHeight());

                    if (mo.getType().equalsIgnoreCase("message")) {
                        String titulo = mo.getProperty("title");
                        String mensagem = mo.getProperty("mensagem");
                        Mensagem ep = new Mensagem(mo.getId(), posX, posY, mensagem, titulo);
                        eventos.put(mo.getId(), ep);
                    }

                    if (mo.getType().equalsIgnoreCase("rupee")) {
                        String caminhoImagem = "/gfx/rupees.png";
                        int valor = Integer.parseInt(mo.getProperty("valor"));
                        Rupee r = new Rupee(mo.getId(), posX, posY, valor, caminhoImagem);
                        eventos.put(mo.getId(), r);
                    }

                    if (mo.getType().equalsIgnoreCase("shop")) {
                        int custo = Integer.parseInt(mo.getProperty("custo"));
                        int bonus = Integer.parseInt(mo.getProperty("bonus"));
                        EventoLoja el = new EventoLoja(mo.getId(), posX, posY, custo, bonus);
                        eventos.put(mo.getId(), el);
                    }

                    if (mo.getType().equalsIgnoreCase("teleport")) {
                        int toX = Integer.parseInt(mo.getProperty("toX"));
                        int toY = Integer.parseInt(mo.getProperty("toY"));
                        int[] toPos = {toX, toY};

                        Teleport t = new Teleport(mo.getId(), posX, posY, toPos);
                        eventos.put(mo.getId(), t);
                    }
                }
            }
            
            //inimigos
            List<MapObject> inimigosobjs = mapa.getConfig().getMapObjectByName("enemy");
            if (inimigosobjs != null) {
                for (MapObject mo : inimigosobjs) {
                    int id = mo.getId();
                    // Unlike events, enemies keep pixel positions, and the object's type string
                    // becomes the enemy's name. Each enemy is also added to the entity manager,
                    // which removerInimigo undoes.
                    float posX = mo.getPosX();
                    float posY = mo.getPosY();
                    String nome = mo.getType();
                    int def = Integer.parseInt(mo.getProperty("def"));
                    int pdv = Integer.parseInt(mo.getProperty("pdv"));
                    int rupees = Integer.parseInt(mo.getProperty("rupees"));

                    Inimigo in = new Inimigo(posX, posY, handler, id, nome, pdv, def, rupees);
                    inimigos.put(id, in);
                    mapa.getEntityManager().addEntity(in);
                }           
            }

        } catch (Exception e) {
            throw new IllegalArgumentException("Não foi possível carregar os objetos do mapa " + caminhoMapa, e);
        }
    }

    @Override
    public void tick() {
        mapa.tick();
        // The camera is centred before the turn logic; once vitoria is set, the branch below
        // re-centres it on the winner every tick.
        handler.getGameCamera().centerOnPlayer(atorJogador.getJogadorAtual());
        
        //turno
        if (!vitoria && atorJogador.isEsteJogadorTurno()) {
            ordemTurno();
        }else if(vitoria){
            handler.getGameCamera().centerOnPlayer(vencedor);
            if(mensagemVitoria != null){
                mensagemVitoria.executarEvento(this, vencedor);
            }
        }

        //Eventos e confrontos
        if (emEvento && eventoAtual != null) {
            eventoAtual.executarEvento(this, jogador);
        }

        if (emConfronto && entidadeConfronto != null) {
            entidadeConfronto.executarConfronto(this, jogador);
        }
    }

    @Override
    public void render(Graphics g) {
        mapa.render(g);
        
        // Only rupees are drawn as part of the board, offset by the camera; other events are drawn
        // only while active.
        if (eventos != null) {
            for (Entry<Integer, Evento> e : eventos.entrySet()) {
                if (e.getValue() instanceof Rupee) {
                    Rupee r = (Rupee) e.getValue();
                    r.render(g, handler.getGameCamera().getxOffset(), handler.getGameCamera().getyOffset());
                }
            }
        }
        
        if (emEvento && eventoAtual != null) {
            eventoAtual.render(g);
        }

        if (emConfronto && entidadeConfronto != null) {
            entidadeConfronto.render(g);
        }
        
        if(vitoria && mensagemVitoria != null){
            mensagemVitoria.render(g);
        }
        
        // The HUD and roll button are drawn last, so they sit above the board and any event
        // window.
        hud.render(g, jogador, atorJogador.getTurno(), notificacao);   
        rolarbtn.render(g);
    }
   
    //Controle de turnos    
    private void ordemTurno(){
        
        // The branches run in order across ticks: wait for the roll click, move while movement
        // remains, run the end-of-move checks, then end the turn. The click hides the button and
        // sends a Rolagem carrying the movement bonus; no roll result is computed here.
        if(!rolouDado){    
            rolarbtn.setVisible(true);
            if(rolarbtn.isClicked()){
                rolarbtn.setVisible(false);
                rolouDado = true;
                
                Rolagem r = new Rolagem(jogador.getBonusMovimento());
                atorJogador.enviarJogada(r);
            }
        }else if(jogador.getMovimento() > 0){
            // Input is read only between steps and while no event is open, so a step already in
            // progress finishes first.
            if(!emEvento && !jogador.moving){
                jogador.getInput();
            }
        }else if(!fimTurno && !emEvento){
            // When movement runs out, victory is checked first, then an enemy or event on the
            // landing tile may start. The turn is marked finished only if nothing started.
            // Otherwise this branch repeats after the fight or event closes, which lets an event
            // on the same tile fire after a fight.
            checarVitoria();
            checarEventoFimMovimento();               
            if(!emEvento && !emConfronto){
                fimTurno = true;
            }
        }else if(!emEvento){            
            // If victory is found here, atribuirVitoria sends its own FimTurno before the one from
            // finalizarTurno.
            checarVitoria();
            finalizarTurno();            
        }
    }     
    
    //eventos        
    private void checarEventoFimMovimento(){
        // Enemies take precedence over events, and the first match in HashMap iteration order
        // wins, so two objects on one tile have no fixed priority.
        if(!emEvento && !emConfronto){
        //inimigos     
            for(Entry<Integer, Inimigo>e:inimigos.entrySet()){
                if(e.getValue().isInTilePos(jogador.getPosicaoTile())){
                    entidadeConfronto = e.getValue();
                    emConfronto = true;
                    return;
                }
            }        
            //eventos
            if(!eventoDisparado){
                for(Entry<Integer, Evento>e:eventos.entrySet()){
                    if(e.getValue().isInTilePos(jogador.getPosicaoTile())){
                        eventoAtual = e.getValue();  
                        emEvento = true; 
                        return;
                    }
                }
                
            }
        }
    }
    
    public void checarVitoria(){
        // Only the local player is tested, by reaching the end tile or by the opponent's pdv
        // falling to zero or below, so a victory found here is always credited to this player and
        // sent.
        boolean casaFim = jogador.checarColisao(posFinal);
        boolean unicoJogador = adversario.getPdv() <= 0;
        
        if(casaFim || unicoJogador){
            atribuirVitoria(true, true);
        }
    }
    
    public void regressar(){
        // Undoes the last step by refunding one move and stepping the opposite way. After moving
        // RIGHT with 0 moves left, movement becomes 1 and moveTo(LEFT) is called.
        if(atorJogador.isEsteJogadorTurno()){            
            jogador.setMovimento(jogador.getMovimento() +1);
            
            switch(jogador.getUltimaDirecao()){
                case UP:
                    jogador.moveTo(Direction.DOWN);
                    break;
                case DOWN:
                    jogador.moveTo(Direction.UP);
                    break;
                case LEFT:
                    jogador.moveTo(Direction.RIGHT);
                    break;
                case RIGHT:
                    jogador.moveTo(Direction.LEFT);
                    break;
            }
        }
    }
    
    public void enviarJogada(Jogada jogada) {
        atorJogador.enviarJogada(jogada);
    }

    public void notificar(String msg) {
        notificacao = msg;
    }
           
    public void removerInimigo(int id) {
        // The enemy is removed from both the entity manager and the lookup map, so
        // checarEventoFimMovimento no longer matches it.
        Inimigo in = inimigos.get(id);
        mapa.getEntityManager().removeEntity(in);
        inimigos.remove(id);
    }
    
    public void removerEvento(int id){
        eventos.remove(id);
    }

    /**
     * Setting eventoDisparado stops checarEventoFimMovimento from reopening an event this turn. If
     * a victory is pending, closing the event also ends the match through the actor with the
     * winner's name.
     */
    public void finalizarEvento() {
        emEvento = false;
        eventoDisparado = true;
        eventoAtual = null;
        
        if(vitoria)
            atorJogador.finalizarPartida(String.format("Partida finalizada!\nVitória de %s.", vencedor.getNome()));
        
    }

    public void finalizarConfronto() {
        emConfronto = false;
        entidadeConfronto = null;
    }

    private void finalizarTurno() {       
        // Resets the phase flags so the next turn starts again at the roll phase, then sends
        // FimTurno for the local player.
        rolouDado = false;
        fimTurno = false;
        emConfronto = false;
        emEvento = false;
        eventoDisparado = false;
        
        FimTurno ft = new FimTurno(jogador);
        atorJogador.enviarJogada(ft);  
    }
    
    public void atribuirVitoria(boolean esteJogador, boolean enviarJogada) {
        // esteJogador picks the local player or the opponent as winner. The victory message is not
        // stored in eventos, so only the vitoria branches of tick and render drive it. When
        // enviarJogada is false, the state changes locally and nothing is sent.
        vitoria = true;
        vencedor = (esteJogador)?jogador:adversario;
        mensagemVitoria = new Mensagem(-1,-1,-1, String.format("Vitória de %s", vencedor.getNome()), "Temos um vencedor!");
        notificacao = "Fim de jogo.";
        
        if(enviarJogada){
            FimTurno ft = new FimTurno(vencedor, vitoria);
            atorJogador.enviarJogada(ft);            
        }
    }

}
