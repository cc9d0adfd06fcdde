/*
 * Keeps one list of transitions and exposes it to XML as two inline element lists, nominal and
 * conditional. On write, each getter filters the shared list by runtime type. On read, each setter
 * appends its elements to that same list. Transitions that are neither kind stay in the list but
 * are written under neither element name.
 */
package com.orange.mochi.graph.beans.item;

import com.orange.mochi.graph.beans.transition.Conditional;
import com.orange.mochi.graph.beans.transition.Nominal;
import com.orange.mochi.graph.beans.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public abstract class InputObject {
    /**
     * Shared by both element lists; its order depends on the order in which the serializer calls
     * the two setters.
     */
    protected List<Transition> transitions = new ArrayList<Transition>();
    
    @ElementList(inline = true, name = "nominal", required=false)
    protected List<Nominal> getNominal() {
        // Builds a new list on each call, so changes to the result do not reach transitions.
        List<Nominal> nominals = new ArrayList<Nominal>();
        for(Transition transition : transitions) {
           if(transition instanceof Nominal) {
               nominals.add((Nominal)transition);
           }
        }
        return nominals;
    }
    
    @ElementList(inline = true, name = "conditional", required=false)
    protected List<Conditional> getConditional() {
        List<Conditional> conditionals = new ArrayList<Conditional>();
        for(Transition transition : transitions) {
           if(transition instanceof Conditional) {
               conditionals.add((Conditional)transition);
           }
        }
        return conditionals;
    }
    
    @ElementList(inline = true, name = "nominal", required=false)
    protected void setNominal(List<Nominal> nominals) {
        // Appends without clearing, so calling a setter twice adds its elements twice.
        for(Nominal nominal : nominals) {
           transitions.add(nominal);
        }
    }
    
    @ElementList(inline = true, name = "conditional", required=false)
    protected void setConditional(List<Conditional> conditionals) {
        for(Conditional conditional : conditionals) {
           transitions.add(conditional);
        }
    }
}
