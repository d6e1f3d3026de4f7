/**
 * The game's texts, one entry per language in GameCanvas.language order: en, fr, de, it, pt, es.
 */
final class Texts
{
    // Drawn with the bitmap font, so printable ASCII only.
    static final String[] firstTimeLabel = {"LAP 1", "TOUR 1", "RUNDE 1", "GIRO 1", "VOLTA 1", "VUELTA 1"};
    /**
     * Every array here is read as array[GameCanvas.language], so each must hold six entries in the
     * same order. Adding a language means adding a string to every array.
     */
    static final String[] secondTimeLabel = {"TOTAL", "TOTAL", "GESAMT", "TOTALE", "TOTAL", "TOTAL"};

    /**
     * pauseTitle also labels the right soft key, drawn upper-cased by Hud.drawSoftKeys, and the
     * test finds it as the menu's PAUSE title.
     */
    static final String[] pauseTitle = {"Pause", "Pause", "Pause", "Pausa", "Pausa", "Pausa"};
    static final String[] resumeItem = {"Resume", "Reprendre", "Weiter", "Riprendi", "Continuar", "Continuar"};
    static final String[] restartItem = {"Restart", "Recommencer", "Neustart", "Ricomincia", "Reiniciar", "Reiniciar"};
    static final String[] musicItem = {"Music", "Musique", "Musik", "Musica", "M\u00fasica", "M\u00fasica"};
    static final String[] soundItem = {"Sound", "Son", "Ton", "Suono", "Som", "Sonido"};
    static final String[] helpItem = {"Help", "Aide", "Hilfe", "Aiuto", "Ajuda", "Ayuda"};
    static final String[] quitItem = {"Quit", "Quitter", "Beenden", "Esci", "Sair", "Salir"};
    static final String[] onLabel = {"On", "Oui", "An", "S\u00ec", "Sim", "S\u00ed"};
    static final String[] offLabel = {"Off", "Non", "Aus", "No", "N\u00e3o", "No"};
    static final String[] confirmQuestion = {"Are you sure?", "\u00cates-vous s\u00fbr ?", "Sicher?", "Sei sicuro?", "Tem certeza?", "\u00bfSeguro?"};
    static final String[] yesLabel = {"Yes", "Oui", "Ja", "S\u00ec", "Sim", "S\u00ed"};
    static final String[] noLabel = {"No", "Non", "Nein", "No", "N\u00e3o", "No"};

    /**
     * GameCanvas.paint upper-cases these menu items, so "Quick race" shows as QUICK RACE.
     */
    static final String[] playItem = {"Play", "Jouer", "Spielen", "Gioca", "Jogar", "Jugar"};
    static final String[] mode1Item = {"Championship", "Championnat", "Meisterschaft", "Campionato", "Campeonato", "Campeonato"};
    static final String[] mode2Item = {"Quick race", "Course rapide", "Schnelles Rennen", "Gara veloce", "Corrida r\u00e1pida", "Carrera r\u00e1pida"};
    static final String[] mode3Item = {"Time attack", "Contre la montre", "Zeitfahren", "Cronometro", "Contra o rel\u00f3gio", "Contrarreloj"};
    /**
     * GameCanvas appends " 1" to " 3" to this word for the three track rows.
     */
    static final String[] trackItem = {"Track", "Circuit", "Strecke", "Pista", "Pista", "Circuito"};
    /**
     * okLabel is the same in every language, but it still needs six entries because it is indexed
     * by language.
     */
    static final String[] okLabel = {"OK", "OK", "OK", "OK", "OK", "OK"};

    // The help's two pages, a line to each "\n".
    static final String[] helpKeys = {
        "2 / Up: gas\n8 / Down: brake\n4 6 / Left Right: hold\n5 / Fire: nitro",
        "2 / Haut : gaz\n8 / Bas : frein\n4 6 / Gauche Droite\n5 / Feu : nitro",
        "2 / Hoch: Gas\n8 / Runter: Bremse\n4 6 / Links Rechts\n5 / Feuer: Nitro",
        "2 / Su: gas\n8 / Gi\u00f9: freno\n4 6 / Sinistra Destra\n5 / Fuoco: nitro",
        "2 / Cima: acelerar\n8 / Baixo: travar\n4 6 / Esquerda Direita\n5 / Fogo: nitro",
        "2 / Arriba: gas\n8 / Abajo: freno\n4 6 / Izquierda Derecha\n5 / Fuego: nitro"};
    /**
     * This is the second help page, shown when helpPage is 1. drawHelp starts a new line at each
     * "\n", 20 px apart from y 80, so these four lines reach y 140. Nothing wraps a long line, so
     * each line must fit the 200 px box by itself.
     */
    static final String[] helpBonus = {
        "Hold gas or a turn:\n1 s +100, 3 s +300\n5 s +800\nNitro uses 200",
        "Gaz ou virage tenu :\n1 s +100, 3 s +300\n5 s +800\nNitro : 200",
        "Gas oder Kurve halten:\n1 s +100, 3 s +300\n5 s +800\nNitro kostet 200",
        "Tieni gas o curva:\n1 s +100, 3 s +300\n5 s +800\nNitro usa 200",
        "Segure g\u00e1s ou curva:\n1 s +100, 3 s +300\n5 s +800\nNitro usa 200",
        "Mant\u00e9n gas o giro:\n1 s +100, 3 s +300\n5 s +800\nNitro usa 200"};
}
