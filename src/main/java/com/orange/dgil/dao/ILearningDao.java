package com.orange.dgil.dao;

import com.orange.dgil.bean.Learning;
import com.orange.dgil.bean.Model;
import com.orange.dgil.bean.Symbol;

import java.util.List;

/**
 * Stores the learnings, their symbols and the models of each symbol.
 */
public interface ILearningDao {

	public List<Learning> getLearnings();

	public Learning addLearning(Learning learning);

	public void removeLearning(Learning learning);

	public List<Symbol> getSymbols(Learning learning);

	public Symbol addSymbol(Symbol symbol, Learning learning);

	public void removeSymbol(Symbol symbol, Learning learning);

	public void updateSymbol(Symbol symbol);

	public List<Model> getModels(Symbol symbol);

	public Model addModel(Model model, Symbol symbol);

	public void removeModel(Model model, Symbol symbol);
}
