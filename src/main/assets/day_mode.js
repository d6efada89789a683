(function(){var s=document.getElementById('night_mode_style');if(s){s.parentNode.removeChild(s);}})();
